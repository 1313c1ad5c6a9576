/*
 * Lists selectable courses in two-line rows and routes row taps to a CourseItemListener. Each
 * newly inflated row gets the adapter as its click listener and the current touch listener once.
 * getView tags every row, new or reused, with its position, and onClick reads that tag back to
 * pass the whole list and the index.
 */
package com.obdera.g12e.math.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.g12e.math.shopping.entity.CourseItem;

import java.util.List;

/**
 * 选课列表：每行为课程名、价格和状态（已购买/已选），点击交给 CourseItemListener
 */
public class CourseAdapter extends BaseAdapter implements View.OnClickListener {

	public interface CourseItemListener {
		void onCourseClick(View v, List<CourseItem> data, int position);
	}

	private final Context context;
	private final List<CourseItem> data;
	private CourseItemListener itemListener;
	private View.OnTouchListener touchListener;

	public CourseAdapter(Context context, List<CourseItem> data) {
		this.context = context;
		this.data = data;
	}

	public void setItemListener(CourseItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setTouchListener(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
			convertView.setOnClickListener(this);
			// Only rows created after setTouchListener get the touch listener; reused rows keep
			// the one they were made with.
			convertView.setOnTouchListener(touchListener);
		}
		CourseItem item = data.get(position);
		// State Y shows bought and N shows selected; any other value, null included, adds nothing.
		String state = "Y".equals(item.getState()) ? "  已购买" : "N".equals(item.getState()) ? "  已选" : "";
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getPrice() + "元" + state);
		// Refreshed on every bind, so a reused row reports its current position.
		convertView.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (itemListener != null) {
			itemListener.onCourseClick(v, data, (Integer) v.getTag());
		}
	}
}
