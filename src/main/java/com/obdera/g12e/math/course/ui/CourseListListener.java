/*
 * Receives a course request's parsed list and routes it by data type. A Major result saves its
 * first entity and records an update time; any other type goes to the activity's subject handler.
 * Loading is hidden first in every case.
 */
package com.obdera.g12e.math.course.ui;

import com.android.volley.Response;
import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.user.util.DataTypeHelper;

import java.util.List;

class CourseListListener implements Response.Listener<List<Object>> {
  final CourseActivity courseActivity;
  private final DataTypeHelper.DataType listType;
  private final boolean save;

  CourseListListener(CourseActivity ca, DataTypeHelper.DataType dt, boolean save) {
    courseActivity = ca;
    listType = dt;
    this.save = save;
  }

  @Override
  public void onResponse(List<Object> response) {
    courseActivity.courseView.hideLoading();
    if (listType == DataTypeHelper.DataType.Major) {
      // A null or empty Major reply saves nothing and leaves the stored update time unchanged.
      if (response != null && !response.isEmpty()) {
        CourseEntity ce = (CourseEntity) response.get(0);
        courseActivity.saveCourseData(save, ce);
        courseActivity.presenter.saveUpdateTime(courseActivity.buildCacheKey(listType, ""));
      }
    } else {
      courseActivity.handleSubjectResult(save, response);
    }
  }
}
