/*
 * Pay button that requests product information for the current uid and user name through
 * ProductInfoRequest, with the activity as listener. Unlike OrderAlipayPayListener, it shows no
 * loading state first.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.util.ClickUtil;
import com.obdera.g12e.math.shopping.order.OrderRequester;
import com.obdera.pay.ProductInfoRequest;

/**
 * 支付点击事件监听
 */
class OrderPayClickListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderPayClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as fast double clicks are dropped.
        if (!ClickUtil.isFastDoubleClick()) {
            OrderRequester mOrderRequester = new OrderRequester();
            // 请求商品信息
            ProductInfoRequest payProduct = new ProductInfoRequest(
                    activity, mOrderRequester);
            payProduct.setListener(activity);
            payProduct.request(PageExtra.getUid(), PageExtra.getUserName());
        }
    }
}
