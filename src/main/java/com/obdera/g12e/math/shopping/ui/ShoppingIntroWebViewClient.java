/*
 * Keeps each WebView on its loaded page: returning true tells the WebView not to load any link the
 * page navigates to.
 */
package com.obdera.g12e.math.shopping.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 拦截页面内的跳转
class ShoppingIntroWebViewClient extends WebViewClient {
    final ShoppingIntroduceActivity activity;

    ShoppingIntroWebViewClient(ShoppingIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
