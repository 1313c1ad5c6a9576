/*
 * Starts Alipay signing: after a fast-tap guard, it shows a progress message, logs the step and
 * sends a SignatureRequest for the current uid and the activity's payMoney. The activity handles
 * the result.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.util.ClickUtil;
import com.obdera.g12e.math.shopping.order.OrderRequester;
import com.obdera.pay.SignatureRequest;

/**
 * 支付宝签名点击事件监听
 */
class OrderSignatureClickListener implements View.OnClickListener {

    OrderSignatureClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This uses the same 1500 guard as the verification button, so a tap that ClickUtil flags
        // sends no second signature request.
        if (!ClickUtil.isFastDoubleClickWithin(1500)) {
            activity.showProgress(activity.getResources().getString(R.string.global_loading));
            Logger.info(OrderActivity.TAG, "支付宝支付,正在获取签名...");
            OrderRequester mOrderRequester = new OrderRequester();
            // 请求签名
            SignatureRequest mSignature = new SignatureRequest(
                    activity, mOrderRequester);
            mSignature.setListener(activity);
            mSignature.request(PageExtra.getUid(), activity.payMoney);
        }
    }

    final OrderActivity activity;
}
