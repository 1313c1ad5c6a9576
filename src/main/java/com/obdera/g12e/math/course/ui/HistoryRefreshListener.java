/*
 * Connects the history list's refresh gestures to the activity and holds no state beyond the
 * activity reference.
 */
package com.obdera.g12e.math.course.ui;

import com.obdera.lib.widget.XListView;

class HistoryRefreshListener implements XListView.RefreshListener {
  final HistoryActivity historyActivity;

  HistoryRefreshListener(HistoryActivity ha) {
    historyActivity = ha;
  }

  /**
   * Pull-to-refresh hands off to syncAndRefresh; load-more does nothing.
   */
  @Override
  public void onRefresh() {
    historyActivity.syncAndRefresh();
  }

  @Override
  public void onLoadMore() {}
}
