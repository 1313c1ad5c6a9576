/*
 * Message handler for the order page. Every message first restores the content view. Message 10
 * requests order info when the network is available. Message 15 notifies course observers and
 * shows the open-course dialog.
 */
package com.obdera.g12e.math.shopping.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.course.ui.CourseActivity;
import com.obdera.g12e.math.shopping.util.ToastUtil;
import com.obdera.lib.util.NetworkUtil;

@SuppressLint("HandlerLeak")
class OrderMessageHandler extends Handler {
    final OrderActivity activity;

    OrderMessageHandler(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showContent();
        switch (msg.what) {
            case 10:
                if (NetworkUtil.isNetworkAvailable(activity.activity)) {
                    activity.requestOrderInfo();
                } else {
                    // Without a network, only a warning toast is shown; message 10 must be sent
                    // again to retry.
                    ToastUtil.show(activity.getApplicationContext(), ToastUtil.ToastType.NET_WARN);
                }
                break;
            case 15:
                // 课程开通成功后
                activity.getContentResolver().notifyChange(CourseActivity.CHANGE_URI, null);
                activity.showErrorDialog(activity.getResources().getString(R.string.buy_open_course));
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
