/*
 * Opens a tapped question. Items of type "2" reopen in the portrait ask screen with type 1, and
 * all others open their details. Answered questions are also marked read, both in the adapter and
 * through the data loader.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

class MainItemClickListener implements AdapterView.OnItemClickListener {
    final FaqMainActivity activity;

    MainItemClickListener(FaqMainActivity faqmainactivity) {
        activity = faqmainactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FaqQuestion question = (FaqQuestion) activity.faqList.getItemAtPosition(position);
        if (question != null) {
            // Type "2" is a question that was saved but not yet uploaded
            if ("2".equals(question.getType())) {
                Intent intent = new Intent(activity, FaqAskPortraitActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("question", question);
                activity.startActivity(intent);
            } else {
                Intent intent1 = new Intent(activity, FaqDetailsActivity.class);
                intent1.putExtra("question", question);
                activity.startActivity(intent1);
                // Only questions with at least one answer are marked read, and only after the
                // details screen has been started.
                if (question.getAnswerCount() > 0) {
                    if (activity.mainAdapter != null)
                        activity.mainAdapter.markRead(position - activity.faqList.getHeaderViewsCount());
                    activity.dataLoader.markTopicRead(question);
                }
            }
        }
    }
}
