/*
 * Handles pull-to-refresh and load-more on the question list. It sets the shared paging flags and
 * the static page fields, then starts a remote search or a local page load.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.R;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.ToastUtil;
import com.obdera.lib.widget.XListView;

class MainListViewListener implements XListView.RefreshListener {
    final FaqMainActivity activity;

    MainListViewListener(FaqMainActivity faqmainactivity) {
        activity = faqmainactivity;
    }

    @Override
    public void onRefresh() {
        activity.forceRefresh = true;
        activity.refreshing = true;
        activity.loadingMore = false;
        // pageIndex and pageSize are static, so this reset applies to every FaqMainActivity
        // instance. A refresh restarts at offset 0 with 12 items per page.
        FaqMainActivity.pageIndex = 0;
        FaqMainActivity.pageSize = 12;
        // Online, a remote search runs. Offline, a local page loads. With faqEnabled false the
        // spinner stops, and offline a toast is shown.
        if (NetworkUtil.isNetworkAvailable(activity.context)) {
            if (activity.faqEnabled) {
                activity.searchQuestions();
                return;
            }
        } else {
            if (activity.faqEnabled) {
                activity.loadPageOfQuestions();
                return;
            }
            ToastUtil.show(activity.context, R.string.global_no_internet);
        }
        // Reached only when no load was started, so the refresh spinner is stopped here.
        if (activity.refreshing) {
            activity.faqList.stopRefresh();
            activity.refreshing = false;
        }
    }

    @Override
    public void onLoadMore() {
        activity.forceRefresh = false;
        activity.loadingMore = true;
        activity.refreshing = false;
        // Moves the offset forward by one page: 0 becomes 12, then 24. No network check is made
        // before the local load.
        FaqMainActivity.pageIndex = FaqMainActivity.pageIndex + FaqMainActivity.pageSize;
        activity.loadPageOfQuestions();
    }
}
