/*
 * Close button of the order confirmation page; finishing the activity is its only action.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

/**
 * 确认订单页面关闭按钮的监听器
 */
class OrderCloseClickListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderCloseClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
