package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.app.config.AppConfig;

/**
 * Interprets the free-times reply. "0" shows the no-free-times view, and "1" to "3" show that
 * count. Anything else, including null or empty, is a load error.
 */
class MainStringCallback implements ResultCallback<String> {
    final FaqMainActivity activity;

    MainStringCallback(FaqMainActivity faqmainactivity) {
        activity = faqmainactivity;
    }

    @Override
    public void onSuccess(String s) {
        if (s != null && !"".equals(s)) {
            if ("0".equals(s)) {
                AppConfig.getInstance().setFreeAskCount(activity.courseId, "0");
                activity.toastFreeTimesLayout.setVisibility(0);
                activity.freeTimesLayout.setVisibility(8);
                activity.searchQuestions();
            } else if ("1".equals(s)) {
                showFaqPanel();
                activity.freeTimesText.setText("1");
            } else if ("2".equals(s)) {
                showFaqPanel();
                activity.freeTimesText.setText("2");
            } else if ("3".equals(s)) {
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

    private void showFaqPanel() {
        activity.toastFreeTimesLayout.setVisibility(8);
        activity.freeTimesLayout.setVisibility(0);
        activity.searchQuestions();
    }
}
