/*
 * Receives a page of questions from a remote search and merges it into the main screen's list
 * according to the loadingMore, refreshing and autoRetry flags. A load-more page is appended. A
 * refresh or the first automatic pass triggers a local page reload when FAQ is enabled, and
 * otherwise the page replaces the list. A null list or a failure goes to onLoadError.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.user.util.UserRecordHelper;

import java.util.List;

class MainQuestionListCallback implements ResultCallback<List<FaqQuestion>> {
    final FaqMainActivity activity;

    MainQuestionListCallback(FaqMainActivity faqmainactivity) {
        activity = faqmainactivity;
    }

    @Override
    public void onSuccess(List<FaqQuestion> list) {
        if (list != null) {
            // An empty page stops whichever spinner is running. The no-FAQ view
            // appears only on an autoRetry pass when hideNoFaq is false.
            if (list.size() == 0) {
                activity.faqList.setPullLoadEnable(false);
                if (activity.refreshing) {
                    activity.faqList.stopRefresh();
                    activity.refreshing = false;
                }
                if (activity.loadingMore) {
                    activity.faqList.stopLoadMore();
                    activity.loadingMore = false;
                }
                if (activity.autoRetry) {
                    activity.hideProgress();
                    if (!activity.hideNoFaq) {
                        activity.noFaqLayout.setVisibility(View.VISIBLE);
                        UserRecordHelper.record(activity.context, activity.arrowImage);
                    }
                }
            } else {
                // Uses the same threshold as MainHandler: 12 or more items leave pull-to-load on.
                if (list.size() > 11)
                    activity.faqList.setPullLoadEnable(true);
                else
                    activity.faqList.setPullLoadEnable(false);
                // Load-more returns early here, so the question count below is not reloaded after
                // an appended page.
                if (activity.loadingMore) {
                    activity.faqList.stopLoadMore();
                    activity.loadingMore = false;
                    activity.questionList.addAll(list);
                    activity.showQuestions(activity.questionList);
                    return;
                }
                // autoRetry is one-shot and is cleared on the first non-empty result. With
                // faqEnabled, a local page reload replaces appending.
                if (activity.refreshing || activity.autoRetry) {
                    if (activity.autoRetry)
                        activity.autoRetry = false;
                    if (activity.faqEnabled) {
                        activity.loadPageOfQuestions();
                        return;
                    }
                    // With faqEnabled false, this page replaces the list and the refresh spinner
                    // is stopped.
                    activity.hideProgress();
                    activity.questionList.clear();
                    activity.faqList.stopRefresh();
                    activity.refreshing = false;
                }
                activity.questionList.addAll(list);
                activity.showQuestions(activity.questionList);
            }
            // Reached after an empty page or after a plain add, but not after either early return
            // above.
            if (activity.faqEnabled)
                activity.loadQuestionCount();
        } else {
            // A null list is handled the same way as a failure.
            activity.onLoadError();
        }
    }

    @Override
    public void onFailure() {
        activity.onLoadError();
    }
}
