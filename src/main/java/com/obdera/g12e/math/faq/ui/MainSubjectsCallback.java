package com.obdera.g12e.math.faq.ui;

import android.view.View;

import com.obdera.g12e.math.app.config.AppConfig;

import java.util.List;
import java.util.Map;

class MainSubjectsCallback implements ResultCallback<Map<String, Object>> {
    final FaqMainActivity activity;

    MainSubjectsCallback(FaqMainActivity faqmainactivity) {
        activity = faqmainactivity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        // Code "1" is success and "-2" the course server's answer for a user with no course. A
        // missing or empty subjects list disables FAQ for the course and shows the no-subject layout.
        if ("1".equals(map.get("code")) || "-2".equals(map.get("code"))) {
            activity.courses = (List) map.get("subjects");
            if (activity.courses != null && activity.courses.size() > 0) {
                activity.faqEnabled = true;
                activity.showRightButton("\u63D0\u95EE");
                activity.noSubjectLayout.setVisibility(View.GONE);
                AppConfig.getInstance().setFaqEnabled(activity.courseId, activity.faqEnabled);
                activity.loadPageOfQuestions();
            } else {
                activity.hideProgress();
                activity.faqEnabled = false;
                AppConfig.getInstance().setFaqEnabled(activity.courseId, activity.faqEnabled);
                activity.hideRightButton();
                activity.noSubjectLayout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.onLoadError();
        }
    }

    @Override
    public void onFailure() {
        activity.onLoadError();
    }
}
