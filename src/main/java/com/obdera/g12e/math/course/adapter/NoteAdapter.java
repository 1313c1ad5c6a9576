/*
 * Note list adapter: each row shows the note text and a delete and see-course panel that is
 * visible only on the selected row. Clicks on delete, see-course, edit and the note text are
 * forwarded with the row position to one NoteActionListener, each through its own small listener
 * object. setSelectedPosition does not notify the list, so the caller must refresh it for the
 * panel to move.
 */
package com.obdera.g12e.math.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.course.entity.NoteItem;

import java.util.List;

/**
 * 笔记适配器
 */

public class NoteAdapter extends BaseAdapter {
	/**
	 * -1 selects no row, so every panel stays hidden.
	 */
	private int selectedPosition = -1;
	/**
	 * Package-private so that the click listener classes can reach it; it must be set before any
	 * click, because they call it with no null check.
	 */
	NoteActionListener listener;

	public interface NoteActionListener {
		// 点击笔记
		void onNoteClick(int position, View view);

		// 点击删除
		void onDeleteClick(int position, View view);

		// 点击查看课程
		void onSeeCourseClick(int position, View view);

		// 点击编辑按钮
		void onEditClick(int position, View item);

	}

	private List<NoteItem> items;
	private LayoutInflater inflater;

	public void setListener(NoteActionListener listener) {
		this.listener = listener;
	}

	public NoteAdapter(Activity activity, List<NoteItem> items) {
		super();
		this.items = items;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public NoteItem getItemAt(int position) {
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position < items.size() ? position : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NoteViewHolder holder = null;
		NoteItem item = items.get(position);

		// Only freshly inflated rows get a new holder here; reused rows take theirs from the tag
		// below.
		if (convertView == null) {
			holder = new NoteViewHolder();
			convertView = inflater.inflate(R.layout.player_note_item, null);
			holder.noteText = (TextView) convertView
					.findViewById(R.id.noteText);
			convertView.setTag(holder);
		}
		Object tag = convertView.getTag();
		if (tag instanceof NoteViewHolder) {
			holder = (NoteViewHolder) convertView.getTag();
		}
		holder.noteText.setText(item.getContent());

		if (position == selectedPosition) {
			convertView.findViewById(R.id.delete_see_course)
					.setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.delete_see_course).setVisibility(
					View.GONE);
		}
		// Listeners are attached again on every bind, so a reused view reports the position it now
		// shows, not the one it was first built for.
		convertView.findViewById(R.id.delete).setOnClickListener(
				new NoteDeleteClickListener(this, position));
		convertView.findViewById(R.id.see_course).setOnClickListener(
				new NoteSeeCourseClickListener(this, position));
		convertView.findViewById(R.id.edit_note).setOnClickListener(
				new NoteEditClickListener(this, position));
		convertView.findViewById(R.id.noteText).setOnClickListener(
				new NoteTextClickListener(this, position));

		return convertView;

	}

	final class NoteViewHolder {
		public TextView noteText;
	}

	/**
	 * Only stores the index, with no notifyDataSetChanged, unlike the video list adapter.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

}
