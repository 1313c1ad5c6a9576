/*
 * Cart button of the course center: it starts YiXuanCartActivity and leaves the course center open
 * beneath it.
 */
package com.obdera.g12e.math.shopping.ui;

import android.content.Intent;
import android.view.View;

/**
 * 去往已加课程列表的点击监听器
 */
class XuanKeCenterCartClickListener implements View.OnClickListener {
    final XuanKeCenterActivity activity;

    XuanKeCenterCartClickListener(XuanKeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(activity.getApplicationContext(), YiXuanCartActivity.class);
        activity.startActivity(in);
    }
}
