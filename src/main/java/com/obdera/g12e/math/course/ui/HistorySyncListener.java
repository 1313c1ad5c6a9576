/*
 * After learning records are uploaded, the local uploaded records are cleared only when the server
 * answers code "1". The next-begin-time request then follows for the current user and course.
 */
package com.obdera.g12e.math.course.ui;

import com.android.volley.Response;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.lib.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class HistorySyncListener implements Response.Listener<String> {
  final HistoryActivity historyActivity;

  HistorySyncListener(HistoryActivity ha) {
    historyActivity = ha;
  }

  @Override
  public void onResponse(String response) {
    JSONObject jobj = null;
    // An empty or non-JSON reply leaves the local records uncleared but still reaches the
    // follow-up request.
    if (StringUtil.isNotEmpty(response)) {
      try {
        jobj = new JSONObject(response);
        if ("1".equals(jobj.getString("code"))) {
          historyActivity.historyPacker.clearUploadedRecords();
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    historyActivity.requestNextBeginTime(PageExtra.getUid(), PageExtra.getCourseId());
  }
}
