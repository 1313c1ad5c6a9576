/*
 * Applies a course list result to the course screen. A failure or a null list shows the load
 * error, an empty list shows a toast saying this user has no FAQ board, and a non-empty list is
 * displayed.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.faq.entity.Course;
import com.obdera.lib.widget.ToastUtil;

import java.util.List;

/**
 * Handles the course list result. refreshing here means the load came from a pull refresh.
 */
class CourseCallback implements ResultCallback<List<Course>> {
  final FaqCourseActivity activity;

  CourseCallback(FaqCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure()
  {
    activity.showLoadError();
  }

  @Override
  public void onSuccess(List<Course> data)
  {
    // A null list is handled the same way as a failed request.
    if (data == null)
    {
      activity.showLoadError();
      return;
    }
    // For an empty list, the loading view is hidden even after a pull refresh.
    if (data.size() == 0)
    {
      ToastUtil.showLongToast(activity.context, "无此用户答疑版信息");
      if (activity.refreshing)
      {
        activity.courseList.stopRefresh();
        activity.refreshing = false;
      }
      activity.hideLoading();
    } else {
      // For a non-empty list, a pull refresh only stops the list indicator, and hideLoading runs
      // only on a plain load.
      if (activity.refreshing)
      {
        activity.courseList.stopRefresh();
        activity.refreshing = false;
      } else {
        activity.hideLoading();
      }
      activity.showCourses(data);
    }
  }
}
