/*
 * When a course request fails, the error is reported through the shared helper and the course
 * view's loading indicator is hidden, so it does not stay on screen.
 */
package com.obdera.g12e.math.course.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.g12e.math.user.util.DataTypeHelper;

class CourseErrorListener implements Response.ErrorListener {
  final CourseActivity courseActivity;

  CourseErrorListener(CourseActivity cd) {
    courseActivity = cd;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    DataTypeHelper.handleError(error);
    courseActivity.courseView.hideLoading();
  }
}
