/*
 * When fetching learning history fails, the error is logged as a warning under the activity's tag,
 * and the list's refresh is ended so the pull gesture completes.
 */
package com.obdera.g12e.math.course.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.frame.log.Logger;

class HistoryFetchErrorListener implements Response.ErrorListener {
  final HistoryActivity historyActivity;

  HistoryFetchErrorListener(HistoryActivity ha) {
    historyActivity = ha;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    Logger.warn(historyActivity.tag, "获取学习记录失败" + error.toString());
    historyActivity.historyList.refreshComplete();
  }
}
