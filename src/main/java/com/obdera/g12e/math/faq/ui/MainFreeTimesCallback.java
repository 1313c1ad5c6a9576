/*
 * Feeds the free-ask count reply into FaqMainActivity. It switches between the no-free-times
 * layout and the count layout, writes the count text and starts the question search. A failed call
 * or an unrecognised reply calls the activity's onLoadError instead, and no search starts.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

import com.obdera.g12e.math.app.config.AppConfig;

/**
 * Interprets the free-times reply. "0" shows the no-free-times view, and "1" to "3" show that
 * count. Anything else, including null or empty, is a load error.
 */
class MainFreeTimesCallback implements ResultCallback<String> {
    final FaqMainActivity activity;

    MainFreeTimesCallback(FaqMainActivity faqmainactivity) {
        activity = faqmainactivity;
    }

    @Override
    public void onSuccess(String freeTimes) {
        if (freeTimes != null && !"".equals(freeTimes)) {
            if ("0".equals(freeTimes)) {
                // Only the zero case is stored in AppConfig, keyed by the activity's courseId;
                // counts 1 to 3 are shown but not saved.
                AppConfig.getInstance().setFreeAskCount(activity.courseId, "0");
                activity.toastFreeTimesLayout.setVisibility(View.VISIBLE);
                activity.freeTimesLayout.setVisibility(View.GONE);
                activity.searchQuestions();
            } else if ("1".equals(freeTimes)) {
                showFaqPanel();
                activity.freeTimesText.setText("1");
            } else if ("2".equals(freeTimes)) {
                showFaqPanel();
                activity.freeTimesText.setText("2");
            } else if ("3".equals(freeTimes)) {
                showFaqPanel();
                activity.freeTimesText.setText("3");
            } else {
                activity.onLoadError();
            }
        } else {
            activity.onLoadError();
        }
    }

    @Override
    public void onFailure() {
        activity.onLoadError();
    }

    /**
     * Shared by the 1 to 3 cases; the search starts before the caller sets the count text.
     */
    private void showFaqPanel() {
        activity.toastFreeTimesLayout.setVisibility(View.GONE);
        activity.freeTimesLayout.setVisibility(View.VISIBLE);
        activity.searchQuestions();
    }
}
