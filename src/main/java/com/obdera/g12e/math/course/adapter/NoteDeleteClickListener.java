/*
 * Click handler for a note's delete button; it passes its fixed row position and the clicked view
 * to the adapter's listener.
 */
package com.obdera.g12e.math.course.adapter;

import android.view.View;

/*
 * 删除按钮的监听器
 */
class NoteDeleteClickListener implements View.OnClickListener {
	final NoteAdapter adapter;

	private final int position;

	NoteDeleteClickListener(NoteAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onDeleteClick(position, v);
	}
};
