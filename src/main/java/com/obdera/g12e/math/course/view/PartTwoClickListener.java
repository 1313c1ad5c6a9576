package com.obdera.g12e.math.course.view;

import android.view.View;

/**
 * Forwards a click on a second-section row to the screen's listener, passing contentPart2 as the
 * parent.
 */
class PartTwoClickListener implements View.OnClickListener {

	final CourseMainView owner;
	private final CourseMainView.OnItemClickListener listener;

	PartTwoClickListener(CourseMainView area, CourseMainView.OnItemClickListener l) {
	  this.owner = area;
	  this.listener = l;
	}

	@Override
	public void onClick(View view) {
		listener.onItemClick(owner.contentPart2, view);
	}
}
