/*
 * Expandable list of majors: each group shows a major name, and its children show the titles of
 * course sections taken from a parallel list of lists. When an OnCategoryClickListener is set, it
 * decides each group's child count and receives child taps, so it can fill a group's sections
 * lazily. Without a listener, counts come from sections and taps do nothing. Both lists are held
 * by reference, so the listener fills them and then notifies the adapter.
 */
package com.obdera.g12e.math.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.app.entity.CourseSection;

import java.util.List;

/**
 * Majors with their course sections. The child count and child taps go to the category click
 * listener, which fills a major's sections when it is first opened.
 */
public class MajorAdapter extends BaseExpandableListAdapter {

	/**
	 * The count returned for a group must not exceed that group's list in sections, because
	 * getChild and getChildView index that list directly.
	 */
	public interface OnCategoryClickListener {
		int getChildrenCount(int group);

		void onChildClick(int group, int child);
	}

	private final Context context;
	private final List<CourseEntity> majors;
	/**
	 * sections.get(i) belongs to majors.get(i), so there must be one inner list per major.
	 */
	private final List<List<CourseSection>> sections;
	private OnCategoryClickListener listener;

	public MajorAdapter(Context context, List<CourseEntity> majors, List<List<CourseSection>> sections) {
		this.context = context;
		this.majors = majors;
		this.sections = sections;
	}

	public void setOnCategoryClickListener(OnCategoryClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getGroupCount() {
		return majors.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// With a listener set, it can report 0 for a group whose sections are not yet loaded, so
		// its empty list is never indexed.
		return listener == null ? sections.get(groupPosition).size() : listener.getChildrenCount(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return majors.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return sections.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Groups and children use the same faq_text_item layout, so a recycled view of either kind can
	 * serve both.
	 */
	private TextView row(View convertView, ViewGroup parent) {
		return (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.faq_text_item, parent, false));
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = row(convertView, parent);
		view.setText(majors.get(groupPosition).getMajorName());
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		TextView view = row(convertView, parent);
		// The four leading spaces indent child titles under their group.
		view.setText("    " + sections.get(groupPosition).get(childPosition).getTitle());
		// A new click listener is attached on every bind so that a recycled row reports its
		// current group and child positions.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onChildClick(groupPosition, childPosition);
				}
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
