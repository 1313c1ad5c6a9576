/*
 * Closes the topic screen with no enter animation and a slide-down exit, set right after finish so
 * that this close uses it.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

import com.obdera.g12e.math.R;

class TopicCloseClickListener implements View.OnClickListener {
    final FaqTopicActivity activity;

    TopicCloseClickListener(FaqTopicActivity faqtopicactivity) {
        activity = faqtopicactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_down_out);
    }
}
