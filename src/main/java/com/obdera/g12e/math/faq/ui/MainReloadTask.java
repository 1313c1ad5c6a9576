package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.R;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.ToastUtil;

class MainReloadTask implements Runnable {
    final FaqMainActivity.DataChangeObserver outer;

    MainReloadTask(FaqMainActivity.DataChangeObserver datachangeobserver) {
        outer = datachangeobserver;
    }

    @Override
    public void run() {
        // As a pull-to-refresh: online with faqEnabled a remote search, offline a local page. Only
        // offline with faqEnabled false shows the no-internet toast.
        if (NetworkUtil.isNetworkAvailable(outer.activity.context)) {
            if (outer.activity.faqEnabled)
                outer.activity.searchQuestions();
        } else if (outer.activity.faqEnabled) {
            outer.activity.loadPageOfQuestions();
        } else {
            ToastUtil.show(outer.activity.context, R.string.global_no_internet);
        }
    }
}
