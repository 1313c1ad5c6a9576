package com.obdera.g12e.math.course.view;

import android.view.View;

/**
 * Forwards a click on a first-section row to the screen's listener, passing contentPart1 as the
 * parent.
 */
class PartOneClickListener implements View.OnClickListener {

	final CourseMainView owner;
	private final CourseMainView.OnItemClickListener listener;

	PartOneClickListener(CourseMainView area, CourseMainView.OnItemClickListener l) {
	  this.owner = area;
	  this.listener = l;
	}

	@Override
	public void onClick(View view) {
		listener.onItemClick(owner.contentPart1, view);
	}
}
