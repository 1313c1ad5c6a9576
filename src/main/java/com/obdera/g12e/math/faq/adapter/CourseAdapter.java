/*
 * Shows each Course by its name in faq_text_item rows instead of by toString(). No field id is
 * passed to super, so the layout's root view must be a TextView.
 */
package com.obdera.g12e.math.faq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.entity.Course;

import java.util.List;

/**
 * Rows of FAQ courses by name.
 */
public class CourseAdapter extends ArrayAdapter<Course> {

	public CourseAdapter(Context context, List<Course> courses) {
		super(context, R.layout.faq_text_item, courses);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on faq_text_item's root being a TextView; ArrayAdapter throws otherwise.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getName());
		return view;
	}
}
