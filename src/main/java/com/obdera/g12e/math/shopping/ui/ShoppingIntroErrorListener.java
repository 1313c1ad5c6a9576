/*
 * Volley error callback for the course introduction request: logs the error at info level and
 * hides the progress dialog. It calls no buildTabs and shows no toast.
 */
package com.obdera.g12e.math.shopping.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.frame.log.Logger;

// 获取课程介绍失败的回调
class ShoppingIntroErrorListener implements Response.ErrorListener {
    final ShoppingIntroduceActivity activity;

    ShoppingIntroErrorListener(ShoppingIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info(ShoppingIntroduceActivity.TAG, "获取课程介绍,onErrorResponse:" + error.toString());
        activity.dismissProgress();
    }
}
