/*
 * Handles a pull refresh on the category list by setting the activity's refreshing flag. It then
 * calls loadCourseList when a network is available and loadCourses otherwise.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.XListView;

class CategoryRefreshListener
  implements XListView.RefreshListener
{
  final FaqCategoryActivity activity;

  CategoryRefreshListener(FaqCategoryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh()
  {
    // Set before either load starts, so whatever ends the load can tell it came from a pull.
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
