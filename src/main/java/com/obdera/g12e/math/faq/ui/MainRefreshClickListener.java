package com.obdera.g12e.math.faq.ui;

import android.view.View;

class MainRefreshClickListener implements View.OnClickListener {
    final FaqMainActivity activity;

    MainRefreshClickListener(FaqMainActivity faqmainactivity) {
        activity = faqmainactivity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshing = false;
        activity.loadingMore = false;
        activity.forceRefresh = true;
        if (activity.faqEnabled) {
            // Both flags were cleared just above, so the progress is always shown here. With
            // faqEnabled false, loadQuestions runs instead.
            if (!activity.refreshing && !activity.loadingMore)
                activity.showProgress();
            activity.searchQuestions();
        } else {
            activity.loadQuestions();
        }
    }
}
