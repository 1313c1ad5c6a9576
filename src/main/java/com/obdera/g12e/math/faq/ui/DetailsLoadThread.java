package com.obdera.g12e.math.faq.ui;

import android.os.Message;

import com.obdera.g12e.math.faq.service.FaqDetailsRequester;

/**
 * Fetches the question detail off the main thread. It posts only a result code to answerHandler,
 * because views may only be touched on the UI thread.
 */
class DetailsLoadThread extends Thread {
    final FaqDetailsActivity activity;

    DetailsLoadThread(FaqDetailsActivity faqdetailsactivity) {
        super();
        activity = faqdetailsactivity;
    }

    @Override
    public void run() {
        FaqDetailsRequester faqdetailsrequester = new FaqDetailsRequester(activity.context);
        activity.subject = faqdetailsrequester.request(activity.question.getId());
        String s = activity.subject.getData();
        Message message = new Message();
        // Non-empty detail data gives 55; null or empty data gives 66.
        if (s != null && !"".equals(s))
            message.what = 55;
        else
            message.what = 66;
        activity.answerHandler.sendMessage(message);
    }
}
