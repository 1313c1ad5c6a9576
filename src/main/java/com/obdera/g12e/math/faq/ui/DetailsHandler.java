/*
 * Receives the result of DetailsLoadThread on the handler's thread. Code 55 means a stored answer
 * with data exists, and 66 means it does not.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.os.Message;

class DetailsHandler extends Handler {
    final FaqDetailsActivity activity;

    DetailsHandler(FaqDetailsActivity faqdetailsactivity) {
        activity = faqdetailsactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Binds the stored subject into the question before showing it. The answers list is
            // not cleared first.
            case 55:
                activity.answersLoaded = true;
                activity.question.bind(activity.subject);
                activity.answers.add(activity.question);
                activity.showAnswers(activity.answers);
                break;

            // Shows the question on its own, then asks the network for its answers.
            case 66:
                activity.answersLoaded = false;
                activity.answers.add(activity.question);
                activity.showAnswers(activity.answers);
                activity.requestAnswers();
                break;
        }
    }
}
