/*
 * Handles a pull refresh on the course list by setting the activity's refreshing flag. It then
 * calls loadCourseList when a network is available and loadCourses otherwise.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.XListView;

class CourseRefreshListener
  implements XListView.RefreshListener
{
  final FaqCourseActivity activity;

  CourseRefreshListener(FaqCourseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh()
  {
    // Set first so the course callbacks know to stop the pull indicator.
    activity.refreshing = true;
    if (NetworkUtil.isNetworkAvailable(activity.context))
      activity.loadCourseList();
    else
      activity.loadCourses();
  }

  /**
   * The load-more gesture does nothing here.
   */
  @Override
  public void onLoadMore()
  {
  }
}
