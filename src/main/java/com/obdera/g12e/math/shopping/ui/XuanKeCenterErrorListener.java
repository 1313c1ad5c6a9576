/*
 * Volley error callback for the course list: hides the progress dialog and shows a short failure
 * toast. The current course list and adapter are left as they were.
 */
package com.obdera.g12e.math.shopping.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 获取订课列表失败后的提醒
 */
class XuanKeCenterErrorListener implements Response.ErrorListener {
    final XuanKeCenterActivity activity;

    XuanKeCenterErrorListener(XuanKeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        Toast.makeText(activity.getApplicationContext(), "数据获取失败", Toast.LENGTH_SHORT).show();
    }
}
