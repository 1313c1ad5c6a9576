/*
 * Returns from the prompt page to payment: it checks the network and the selected course ids, then
 * opens OrderActivity with them and finishes the prompt.
 */
package com.obdera.g12e.math.shopping.ui;

import android.content.Intent;
import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.shopping.util.ToastUtil;
import com.obdera.lib.util.NetworkUtil;

/**
 * 返回继续支付页面的监听器
 */
class PromptToOrderClickListener implements View.OnClickListener {
    final PromptActivty activity;

    PromptToOrderClickListener(PromptActivty activity) {
        this.activity = activity;
    }

    // 点击返回继续支付
    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
            ToastUtil.show(activity.getApplicationContext(), ToastUtil.ToastType.NET_WARN);
            return;
        }
        // A null or empty selectCourse stops here with a toast, so OrderActivity is never started
        // with an empty extra.
        if (null == activity.selectCourse || 0 == activity.selectCourse.length()) {
            ToastUtil.showResource(activity.getApplicationContext(), R.string.shopping_pay_null_toast);
            return;
        }
        Intent intent = new Intent(activity, OrderActivity.class);
        // OrderLoadCourseClickListener reads this same "selectCourse" extra back from the intent.
        intent.putExtra("selectCourse", activity.selectCourse);
        activity.startActivity(intent);
        // Finishing the prompt removes it from the back stack, so Back from the order page does
        // not return here.
        activity.finish();
    }
}
