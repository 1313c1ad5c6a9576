/*
 * Pay button handler: it skips taps that ClickUtil reports as fast double clicks, shows the
 * activity's loading state and requests product information for the current uid. The activity
 * receives the PayProductRequest result.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.util.ClickUtil;
import com.obdera.g12e.math.shopping.order.OrderRequester;
import com.obdera.pay.PayProductRequest;

/**
 * 支付点击事件监听
 */
class OrderAlipayPayListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderAlipayPayListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtil.isFastDoubleClick()) {
            activity.showLoading(null);
            // Each tap creates a new OrderRequester and hands it to the request together with the
            // application context.
            OrderRequester mOrderRequester = new OrderRequester();
            // 请求商品信息
            PayProductRequest mPayProduct = new PayProductRequest(
                    activity.getApplicationContext(), mOrderRequester);
            mPayProduct.setListener(activity);
            mPayProduct.request(PageExtra.getUid());
        }
    }
}
