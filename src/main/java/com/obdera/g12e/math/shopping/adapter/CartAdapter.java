/*
 * Adapts the cart list to the platform's two-line list rows, with the title above the price plus
 * the yuan suffix; a passed-back convertView is reused instead of inflating a new row.
 */
package com.obdera.g12e.math.shopping.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.g12e.math.shopping.cart.CartCourse;

import java.util.List;

/**
 * 已选课程列表：每行为课程名和价格
 */
public class CartAdapter extends BaseAdapter {

	/**
	 * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
	 */
	private final List<CartCourse> items;

	public CartAdapter(List<CartCourse> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_2, null);
		}
		CartCourse item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getPrice() + "元");
		return convertView;
	}
}
