/*
 * Retry button after a course load failure: on each tap it rereads the "selectCourse" extra from
 * the activity's intent and stores it on the activity.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

/**
 * 确认订单页面课程信息获取失败后，重新加载课程的监听器
 */
class OrderLoadCourseClickListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderLoadCourseClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectCourse = activity.getIntent().getStringExtra("selectCourse");
        // A null or empty extra shows the error view again instead of calling loadOrder.
        if ("".equals(activity.selectCourse) || activity.selectCourse == null) {
            activity.showLoadError(null);
        } else {
            activity.loadOrder(activity.selectCourse);
        }
    }
}
