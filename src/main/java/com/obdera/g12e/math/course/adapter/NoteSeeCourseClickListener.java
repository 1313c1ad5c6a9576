/*
 * Click handler for a note's see-course button; it passes its fixed row position and the clicked
 * view to the adapter's listener.
 */
package com.obdera.g12e.math.course.adapter;

import android.view.View;

/*
 * 查看课程点击监听事件
 */
class NoteSeeCourseClickListener implements View.OnClickListener {
	final NoteAdapter adapter;

	private final int position;

	NoteSeeCourseClickListener(NoteAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onSeeCourseClick(position, v);
	}
}
