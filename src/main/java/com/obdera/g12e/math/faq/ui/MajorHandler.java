/*
 * On code 22 it logs a message, reloads majors from majorCache and redraws the major list; other
 * codes are ignored. It runs on the thread that created it, so the UI work stays on that thread.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.frame.log.Logger;

class MajorHandler extends Handler {
    final FaqMajorActivity activity;

    MajorHandler(FaqMajorActivity faqmajoractivity) {
        super();
        activity = faqmajoractivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 22:
                Logger.info(activity.tag, "Major\u4FDD\u5B58\u6210\u529F\u3002");
                activity.majors = activity.majorCache.getMajors();
                activity.showMajorList();
                break;
        }
    }
}
