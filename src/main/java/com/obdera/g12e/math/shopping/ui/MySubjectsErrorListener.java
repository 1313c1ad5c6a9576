/*
 * Volley failure callback for the subject request: logs the error under OrderActivity's tag and
 * shows the activity's load-error view with the course-subject failure string.
 */
package com.obdera.g12e.math.shopping.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.R;

/**
 * 从服务器获取“我的科目”失败的监听器
 */
class MySubjectsErrorListener implements Response.ErrorListener {
    final OrderActivity activity;

    MySubjectsErrorListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(OrderActivity.TAG, error.toString());
        activity.showLoadError(activity.getString(R.string.course_subject_fault));
    }
}
