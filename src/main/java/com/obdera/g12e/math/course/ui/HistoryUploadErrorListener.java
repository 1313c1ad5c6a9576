/*
 * When uploading learning records fails, the error is logged at info level and the list's refresh
 * is ended. This path requests no follow-up fetch.
 */
package com.obdera.g12e.math.course.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.frame.log.Logger;

class HistoryUploadErrorListener implements Response.ErrorListener {
  final HistoryActivity historyActivity;

  HistoryUploadErrorListener(HistoryActivity ha) {
    historyActivity = ha;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    Logger.info(historyActivity.tag, "上传学习记录失败" + error.toString());
    historyActivity.historyList.refreshComplete();
  }
}
