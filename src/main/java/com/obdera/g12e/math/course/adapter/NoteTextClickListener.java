/*
 * Click handler for a note's text; it passes its fixed row position and the clicked view to the
 * adapter's onNoteClick.
 */
package com.obdera.g12e.math.course.adapter;

import android.view.View;

/*
 * 笔记文本点击监听器
 */
class NoteTextClickListener implements View.OnClickListener {
	final NoteAdapter adapter;

	private final int position;

	NoteTextClickListener(NoteAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onNoteClick(position, v);
	}
}
