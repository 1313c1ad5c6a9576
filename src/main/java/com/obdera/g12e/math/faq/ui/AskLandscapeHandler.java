/*
 * Turns the result code of a question submission into a toast, then dismisses the progress dialog
 * and finishes the landscape ask activity. Codes 1, 0, 21 and 22 each do this; any other code is
 * ignored and the screen stays open.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.lib.widget.ToastUtil;

class AskLandscapeHandler extends Handler {
    final FaqAskLandscapeActivity activity;

    AskLandscapeHandler(FaqAskLandscapeActivity faqaskLandscapeactivity) {
        // The no-argument Handler constructor binds to the Looper of the thread that builds it, so
        // the activity must create this on its main thread for the toasts and finish below.
        super();
        activity = faqaskLandscapeactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // On success the toast is shown before the dialog is dismissed and the screen closes.
            case 1:
                ToastUtil.show(activity.context, R.string.faq_ask_success);
                activity.dismissProgressDialog();
                activity.finish();
                break;

            // On failure, a null, empty or "0" siteCourseId gets the board-id error toast, and any
            // other value gets the saved message. For example, "0" shows the board-id error and
            // "17" shows the saved message.
            case 0:
                activity.dismissProgressDialog();
                if (activity.siteCourseId != null && !"".equals(activity.siteCourseId)) {
                    if ("0".equals(activity.siteCourseId)) {
                        ToastUtil.show(activity.context, R.string.faq_ask_fault_boardid_error);
                    } else {
                        ToastUtil.show(activity.context, R.string.faq_ask_fault_saved);

                    }
                } else {
                    ToastUtil.show(activity.context, R.string.faq_ask_fault_boardid_error);
                }
                activity.finish();
                break;

            // Cases 21 and 22 behave the same way. The toast depends on whether FAQ upload is set
            // for the course that PageExtra currently reports.
            case 21:
                activity.dismissProgressDialog();
                if (AppConfig.getInstance().isFaqUpload(PageExtra.getCourseId())) {
                    ToastUtil.show(activity.context, R.string.faq_upload_fault);
                } else {
                    ToastUtil.show(activity.context, R.string.global_upload_fault);
                }
                activity.finish();
                break;

            case 22:
                activity.dismissProgressDialog();
                if (AppConfig.getInstance().isFaqUpload(PageExtra.getCourseId())) {
                    ToastUtil.show(activity.context, R.string.faq_upload_fault);
                } else {
                    ToastUtil.show(activity.context, R.string.global_upload_fault);
                }
                activity.finish();
                break;

            default:
                break;
        }
    }
}
