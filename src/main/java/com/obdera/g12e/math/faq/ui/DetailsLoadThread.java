/*
 * Reads the stored answer for the question off the main thread. It reports through answerHandler
 * whether that answer has data, so DetailsHandler does the UI work.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Message;

import com.obdera.g12e.math.faq.service.FaqAnswerStore;

class DetailsLoadThread extends Thread {
    final FaqDetailsActivity activity;

    DetailsLoadThread(FaqDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // subject is written on this thread and read by the handler only after the message
        // arrives.
        activity.subject = new FaqAnswerStore(activity.context).getAnswer(activity.question.getId());
        String data = activity.subject.getData();
        Message message = new Message();
        if (data != null && !"".equals(data))
            message.what = 55;
        else
            message.what = 66;
        activity.answerHandler.sendMessage(message);
    }
}
