/*
 * Handles the reply about notices for the selected courses. A parsed code of "1" leads to
 * PromptActivty with the notice text. Any other code leads to OrderActivity, and a network error
 * goes straight to OrderActivity without content. Each path passes the selected courses string
 * along.
 */
package com.obdera.g12e.math.shopping.ui;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.g12e.math.shopping.parser.ShoppingParser;

import java.util.Map;

/**
 * 交费须知：所选课程有须知（code "1"）时先在 PromptActivty 显示，否则直接去交费
 */
class YiXuanCartPromptListener implements Response.Listener<String>, Response.ErrorListener {
    final YiXuanCartActivity activity;
    private final String selectCourses;

    YiXuanCartPromptListener(YiXuanCartActivity activity, String selectCourses) {
        this.activity = activity;
        this.selectCourses = selectCourses;
    }

    @Override
    public void onResponse(String response) {
        Map<String, Object> result = ShoppingParser.parseContentJson(response);
        // Calling equals on the literal means a missing code is null, does not throw, and routes
        // to OrderActivity.
        boolean notice = "1".equals(result.get("code"));
        Intent intent = new Intent(activity, notice ? PromptActivty.class : OrderActivity.class);
        // The content value is cast to String, so a missing value becomes a null extra.
        intent.putExtra("content", (String) result.get("content"));
        // Both screens read this "selectCourse" extra; this cart screen stays open.
        intent.putExtra("selectCourse", selectCourses);
        activity.startActivity(intent);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.startActivity(new Intent(activity, OrderActivity.class).putExtra("selectCourse", selectCourses));
    }
}
