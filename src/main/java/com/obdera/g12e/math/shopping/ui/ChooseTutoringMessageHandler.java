/*
 * Handles message 22 for the tutoring activity: it reloads the activity's params from its
 * dataHelper and then asks the activity to request data. Every other what value is ignored.
 */
package com.obdera.g12e.math.shopping.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ChooseTutoringMessageHandler extends Handler {
    ChooseTutoringMessageHandler(ChooseTutoringActivty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 22:
                // params is refreshed before requestData runs, so the request is built from the
                // latest values.
                activity.params =
                        activity.dataHelper.getParams();
                activity.requestData();// 请求服务器

                break;

            default:
                break;
        }
    }

    final ChooseTutoringActivty activity;
}
