/*
 * Shows the page named by the "url" intent extra in a WebView under the title bar. The back button
 * closes the screen through CloseClickListener.
 */
package com.obdera.g12e.math.course.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.frame.activity.BaseActivity;
import com.obdera.g12e.math.R;

/**
 * 首页打开网页
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    private String url;

    @Override
    protected void loadLayout() {

        setContentView(R.layout.home_webview_layout);
    }

    @Override
    protected void initData() {
        // If the extra is missing, url stays null and initViews loads nothing.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initViews() {
        TextView title = (TextView) findViewById(R.id.titlebarTextView);
        findViewById(R.id.rightButton).setVisibility(View.GONE);
        backButton = (Button) findViewById(R.id.leftButton);
        backButton.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webview);
        if (url != null) {
            // 没有协议头时补上 http://
            if (!url.matches("(?i)https?://.*")) {
                url = "http://" + url;
            }
            webView.loadUrl(url);
        }
        title.setText(R.string.site_name);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Assigned in initViews and used in initListeners, so initViews must run first.
     */
    private Button backButton;

    @Override
    protected void onExit() {
    }

}
