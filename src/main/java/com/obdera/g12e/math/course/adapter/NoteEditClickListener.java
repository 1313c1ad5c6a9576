/*
 * Click handler for a note's edit button; it passes its fixed row position and the clicked view to
 * the adapter's listener.
 */
package com.obdera.g12e.math.course.adapter;

import android.view.View;

/*
 * 编辑监听器
 */
class NoteEditClickListener implements View.OnClickListener {
	final NoteAdapter adapter;

	private final int position;

	NoteEditClickListener(NoteAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onEditClick(position, v);
	}
}
