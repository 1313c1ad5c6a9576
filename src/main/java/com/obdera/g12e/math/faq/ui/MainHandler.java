/*
 * Applies results posted to the main FAQ screen's handler: upload outcomes, questions to prepend,
 * the subject list and pages of locally loaded questions. Most cases stop the progress. Case 10
 * also sets the list's pull-to-load state and, depending on the loadingMore and refreshing flags,
 * appends, replaces or starts a remote search. It shares questionList, questions and the paging
 * flags with MainListViewListener and MainQuestionListCallback, so any change to those flags must
 * keep all three in step.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.ToastUtil;

import java.util.List;

class MainHandler extends Handler {
    final FaqMainActivity activity;

    MainHandler(FaqMainActivity faqmainactivity) {
        super();
        activity = faqmainactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // The upload result codes only hide the progress and show a toast; codes 21 and 22
            // show the same message.
            case 1:
                activity.hideProgress();
                ToastUtil.show(activity.context, R.string.faq_ask_success);
                break;

            case 0:
                ToastUtil.show(activity.context, R.string.faq_ask_fault_saved);
                activity.hideProgress();
                break;

            case 21:
                activity.hideProgress();
                ToastUtil.show(activity.context, R.string.faq_upload_fault);
                break;

            case 22:
                activity.hideProgress();
                ToastUtil.show(activity.context, R.string.faq_upload_fault);
                break;

            case 30:
                activity.hideProgress();
                // Puts the posted questions at index 0 so they appear above those already listed.
                // message.obj must be a List.
                activity.filteredQuestions = (List) message.obj;
                activity.questionList.addAll(0, activity.filteredQuestions);
                activity.showQuestions(activity.questionList);
                break;

            case 40:
                activity.hideProgress();
                break;

            // Same as the non-empty branch of MainSubjectsCallback. It enables FAQ, shows the
            // right button, hides the no-subject layout and loads a page.
            case 50:
                activity.courses = (List) message.obj;
                activity.faqEnabled = true;
                activity.showRightButton("\u63D0\u95EE");
                activity.noSubjectLayout.setVisibility(View.GONE);
                AppConfig.getInstance().setFaqEnabled(activity.courseId, activity.faqEnabled);
                activity.loadPageOfQuestions();
                break;

            case 60:
                activity.loadFreeTimes();
                break;

            case 10:
                activity.questions = (List) message.obj;
                // Set to true so that an empty remote search after this local load does not show
                // the no-FAQ view. Case 20 clears it again.
                activity.hideNoFaq = true;
                // Twelve or more items enable pull-to-load: 12 items turn it on and 11 turn it
                // off.
                if (activity.questions.size() > 11)
                    activity.faqList.setPullLoadEnable(true);
                else
                    activity.faqList.setPullLoadEnable(false);
                if (activity.loadingMore) {
                    activity.faqList.stopLoadMore();
                    // During load-more, a short page of fewer than 12 items goes to a remote
                    // search instead of being appended. loadingMore stays set, so that search's
                    // callback appends its result and clears the flag.
                    if (activity.questions.size() < 12) {
                        activity.searchQuestions();
                    } else {
                        activity.loadingMore = false;
                        activity.questionList.addAll(activity.questions);
                        activity.showQuestions(activity.questionList);
                    }
                } else {
                    if (activity.refreshing) {
                        activity.faqList.stopRefresh();
                        activity.refreshing = false;
                    }
                    // A fresh load or a refresh replaces the whole list.
                    activity.questionList.clear();
                    activity.questionList.addAll(activity.questions);
                    activity.showQuestions(activity.questionList);
                    // After a fresh local load, a remote search runs if autoRetry is set and the
                    // network is up. Otherwise, with faqEnabled, only the count is reloaded.
                    if (activity.autoRetry && NetworkUtil.isNetworkAvailable(activity.context)) {
                        activity.searchQuestions();
                    } else if (activity.faqEnabled) {
                        activity.loadQuestionCount();
                    }
                }
                break;

            // Clears hideNoFaq so that an empty remote result can show the no-FAQ view, then runs
            // the search.
            case 20:
                activity.hideNoFaq = false;
                activity.searchQuestions();
                break;
        }
    }
}
