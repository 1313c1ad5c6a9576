/*
 * Switches introduction tabs. The tapped view's Integer tag picks the WebView to show and
 * highlights its tab in blue, while the rest are greyed and hidden. The progress bar is synced
 * with the new current view.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

import com.obdera.g12e.math.R;

class ShoppingTabClickListener implements View.OnClickListener {
    final ShoppingIntroduceActivity activity;

    ShoppingTabClickListener(ShoppingIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int tIndex = ((Integer) v.getTag()).intValue();
        // tabViews must be at least as long as webViews. Example: with three views, tag 1 shows
        // view 1 and hides views 0 and 2. A tag outside the range hides all views and leaves
        // currentWebView unchanged.
        for (int i = 0; i < activity.webViews.length; i++) {
            if (i == tIndex) {
                activity.currentWebView = activity.webViews[i];
                int progress = activity.currentWebView.getProgress();
                // The bar is resynced here because ShoppingIntroChromeClient only reports progress
                // for the current view.
                if (progress < 100) {
                    activity.progressBar.setProgress(progress);
                    activity.progressBar.setVisibility(View.VISIBLE);
                } else {
                    activity.progressBar.setVisibility(View.GONE);
                }
                activity.currentWebView.setVisibility(View.VISIBLE);
                activity.tabViews[i].setTextColor(activity.getResources().getColor(R.color.blue));
            } else {
                activity.tabViews[i].setTextColor(activity.getResources().getColor(R.color.gray));
                activity.webViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
