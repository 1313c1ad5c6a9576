/*
 * Binds each WebView's page title to its tab label, and binds the shared progress bar to the
 * WebView currently shown.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// webView向activity反馈页面的标题title和进度progress
class ShoppingIntroChromeClient extends WebChromeClient {
    final ShoppingIntroduceActivity activity;

    ShoppingIntroChromeClient(ShoppingIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The WebView's tag must be an Integer tab index; a null tag or a tag of another type
        // throws here.
        int tIndex = (Integer) view.getTag();
        // Titles for indexes outside tabViews, or for missing tabs, are dropped.
        if (activity.tabViews != null && activity.tabViews.length > tIndex && activity.tabViews[tIndex] != null) {
            activity.tabViews[tIndex].setText(title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress from the other tabs is ignored. Example: a value of 60 shows the bar at 60, and
        // 100 hides it.
        if (activity.currentWebView != null && activity.currentWebView == view) {
            activity.progressBar.setProgress(newProgress);
            if (newProgress >= 100) {
                activity.progressBar.setVisibility(View.GONE);
            } else {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
