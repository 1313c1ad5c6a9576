/*
 * Shows one news item that arrives as a serialized News under the "NEWS" extra. The title, time
 * and category fill the header views, and the item's URL loads in a WebView with JavaScript
 * enabled. A frame animation runs from loadData and from each page start until the page finishes
 * or fails. The share button opens a ShareDialog, which release and the back key both dismiss.
 */
package com.obdera.g12e.math.user.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.frame.activity.BaseActivity;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.entity.News;
import com.obdera.g12e.math.user.view.ShareDialog;

public class NewsDetailActivity extends BaseActivity {
	News news;

	private Button backButton;
	private Button shareButton;
	private WebView webView;
	private ImageView loadingImage;

	ShareDialog dialog;

	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoading();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			hideLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();

		}

	};

	private WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	};

	@Override
	protected void setLayout() {
		setContentView(R.layout.news_detail);
	}

	@Override
	protected void initData() {
		// Callers must put a News under "NEWS"; setupWebView reads its fields with no null check.
		news = (News) getIntent().getSerializableExtra("NEWS");
	}

	@Override
	protected void initView() {
		backButton = (Button) findViewById(R.id.leftButton);
		shareButton = (Button) findViewById(R.id.rightButton);
		webView = (WebView) findViewById(R.id.news_web);
		loadingImage = (ImageView) findViewById(R.id.loading_bar);
		setupWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		shareButton.setText("分享");
		((TextView) findViewById(R.id.news_title)).setText(news.getTitle());
		((TextView) findViewById(R.id.time)).setText(news.getTime());
		((TextView) findViewById(R.id.titlebarTextView)).setText(news.getCategory());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(news.getUrl());
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
	}

	@Override
	protected void initListener() {
		// 返回
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 分享
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = new ShareDialog(NewsDetailActivity.this, news);
				dialog.show();
			}
		});
	}

	@Override
	protected void loadData() {
		showLoading();
	}

	@Override
	protected void release() {
		// Dismisses an open share dialog so it is not left showing over a closing activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	final void showLoading() {
		loadingImage.setVisibility(View.VISIBLE);
		// The layout's loading_bar image must hold an AnimationDrawable, or this cast throws
		// ClassCastException.
		final AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
		// start is posted to the view's message queue, so it runs after the current setup pass
		// instead of inside it.
		loadingImage.post(new Runnable() {
			@Override
			public void run() {
				animationDrawable.start();
			}
		});
	}

	final void hideLoading() {
		loadingImage.setVisibility(View.GONE);
		ImageView loadingBar = ((ImageView) findViewById(R.id.loading_bar));
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingBar.getDrawable();
		animationDrawable.stop();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the share dialog is open, back only closes the dialog and the activity stays. In
		// every other case the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
