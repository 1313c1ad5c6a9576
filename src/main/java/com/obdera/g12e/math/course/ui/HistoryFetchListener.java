/*
 * Parses the server's learning-history reply into records and stores each one locally for the
 * current major and user. It then redisplays the list from local data. The finally block makes the
 * reload and refresh completion happen even when parsing throws part way.
 */
package com.obdera.g12e.math.course.ui;

import com.android.volley.Response;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.history.LearnRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryFetchListener implements Response.Listener<String> {
  final HistoryActivity historyActivity;

  HistoryFetchListener(HistoryActivity ha) {
    historyActivity = ha;
  }

  /**
   * Merges server history into local records, then reloads the list. Only code "1" carries
   * records, but any other code or a reply that is not JSON still reloads.
   */
  @Override
  public void onResponse(String response) {
    JSONObject jobj;
    try {
      jobj = new JSONObject(response);
      String code = jobj.getString("code");
      if ("1".equals(code)) {
        // getJSONArray throws if "history" is absent, so a code "1" reply without it adds nothing.
        // Records stored before a failing element stay stored.
        JSONArray jarr = jobj.getJSONArray("history");
        int len = jarr.length();
        for (int i = 0; i < len; i++) {
          JSONObject json = jarr.getJSONObject(i);
          LearnRecord record = new LearnRecord();
          // optString yields an empty string for an absent key, so a record is still built when
          // some fields are missing.
          record.setUid(json.optString("uid"));
          record.setCwareId(json.optString("cwareid"));
          record.setVideoId(json.optString("videoid"));
          record.setNextBeginTime(json.optString("nextBeginTime"));
          record.setUpdateTime(json.optString("updateTime"));
          historyActivity.historyPacker.updateRecord(PageExtra.getMajorId(), record,
              (PageExtra.getUid()));
          // 添加记录
          historyActivity.historyPacker.addRecord(record, PageExtra.getMajorId());
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } finally {
      historyActivity.loadHistory();
      historyActivity.historyList.refreshComplete();
    }

  }
}
