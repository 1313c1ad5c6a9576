/*
 * Runnable that loads the major list through CourseDataLoader and sends it to a handler as one
 * message.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.app.entity.CourseEntity;

import java.util.List;

class CourseListRunnable implements Runnable {

    final CourseDataLoader loader;
	private final Handler handler;

	CourseListRunnable(CourseDataLoader l, Handler h) {
	  this.loader = l;
	  this.handler = h;
	}

	@Override
	public void run() {
		// Without a handler nothing is queried, so the store is not read.
		if (handler != null) {
			List<CourseEntity> courses = loader.getCourses((String[]) null);
			// 9876: message code for the loaded course list
			Message.obtain(handler, 9876, courses)
					.sendToTarget();
		}
	}

}
