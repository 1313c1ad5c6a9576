/*
 * Button that checks the payment result: it shows a progress message and sends a PayVerifyRequest
 * with the user name and the activity's payMoney. The result is reported back to the activity.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.util.ClickUtil;
import com.obdera.g12e.math.shopping.order.OrderRequester;
import com.obdera.pay.PayVerifyRequest;

/**
 * 查询支付结果的点击监听
 */
class OrderPayLoadingClickListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderPayLoadingClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtil flags when given 1500 starts no new verification.
        if (!ClickUtil.isFastDoubleClickWithin(1500)) {
            activity.showProgress(activity.getResources().getString(R.string.global_loading));
            OrderRequester mOrderRequester = new OrderRequester();
            // 请求订单验证
            activity.payVerifier = new PayVerifyRequest(activity, mOrderRequester);
            activity.payVerifier.setListener(activity);
            activity.payVerifier.request(PageExtra.getUserName(), "", activity.payMoney);
        }
    }
}
