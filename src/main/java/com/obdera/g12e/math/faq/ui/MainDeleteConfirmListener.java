/*
 * Confirm button of the delete dialog. It keeps the question given at construction, cancels the
 * dialog, then posts that question's topic status for the activity's course id.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.DialogInterface;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

class MainDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final FaqMainActivity activity;
    private final FaqQuestion question;

    MainDeleteConfirmListener(FaqMainActivity faqmainactivity, FaqQuestion faqquestion) {
        activity = faqmainactivity;
        question = faqquestion;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.dataLoader.postTopicStatus(question, activity.courseId);
    }
}
