/*
 * Loads the course map for the current user, app type and major off the UI thread, then posts it
 * to the activity's handler. The message carries what code 9527 and the map as obj, so the handler
 * must match that code to receive the result.
 */
package com.obdera.g12e.math.course.ui;

import android.os.Message;

import com.obdera.g12e.math.app.config.AppConstants;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.data.CwareVideoStore;

import java.util.HashMap;

class CourseDataRunnable implements Runnable {
  final CourseActivity courseActivity;
  private final CwareVideoStore courseLoader;

  CourseDataRunnable(CourseActivity ca, CwareVideoStore store) {
    courseActivity = ca;
    courseLoader = store;
  }

  @Override
  public void run() {
    HashMap result =
        courseLoader.loadCourseMap(PageExtra.getUid(), AppConstants.APP_TYPE,
            PageExtra.getMajorId());
    // sendToTarget runs handleMessage on the handler's own thread, so the activity reads the map
    // there and not on this worker.
    Message.obtain(courseActivity.handler, 9527, result).sendToTarget();
  }
}
