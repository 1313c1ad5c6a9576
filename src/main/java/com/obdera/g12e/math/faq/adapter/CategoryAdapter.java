/*
 * Shows each Category by its name in faq_text_item rows instead of by toString(). No field id is
 * passed to super, so the layout's root view must itself be a TextView.
 */
package com.obdera.g12e.math.faq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.entity.Category;

import java.util.List;

/**
 * Rows of FAQ categories by name.
 */
public class CategoryAdapter extends ArrayAdapter<Category> {

	public CategoryAdapter(Context context, List<Category> categories) {
		super(context, R.layout.faq_text_item, categories);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on faq_text_item's root being a TextView; ArrayAdapter throws if it is
		// not.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getCategoryName());
		return view;
	}
}
