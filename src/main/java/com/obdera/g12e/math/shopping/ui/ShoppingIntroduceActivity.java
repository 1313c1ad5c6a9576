/*
 * Course introduction screen: during setup it shows a progress dialog and fetches a recruit-plan
 * document for the "tutorId" extra with a Volley string request. buildTabs turns introUrls, once
 * set, into one tab TextView and one WebView per URL, with the pages stacked in a frame so that
 * only the current one is visible. Tab clicks, page progress, page navigation and the handler are
 * delegated to the ShoppingIntro helper objects, which hold this activity. Back moves through the
 * current page's history before the screen closes.
 */
package com.obdera.g12e.math.shopping.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.obdera.frame.activity.BaseActivity;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.shopping.order.OrderApi;
import com.obdera.lib.widget.DialogFactory;

import java.util.List;

public class ShoppingIntroduceActivity extends BaseActivity {

	static final String TAG = ShoppingIntroduceActivity.class.getSimpleName();
	/**
	 * Parallel arrays indexed like introUrls; every tab and page carries its index as its tag,
	 * which links a tab to its page.
	 */
	TextView[] tabViews;
	WebView[] webViews;
	private LinearLayout tabLayout;
	private FrameLayout webContainer;
	private Button backButton;
	private String tutorId;

	private ProgressDialog progressDialog;

	List<String> introUrls;
	/**
	 * The page that back presses act on; buildTabs sets it to the first page.
	 */
	WebView currentWebView;
	ProgressBar progressBar;

	private Handler handler;

	Response.Listener<String> contentResponseListener = new ShoppingIntroSuccessListener(
			this);

	Response.ErrorListener contentErrorListener = new ShoppingIntroErrorListener(this);

	View.OnClickListener tabClickListener = new ShoppingTabClickListener(this);

	WebChromeClient chromeClient = new ShoppingIntroChromeClient(this);

	WebViewClient webViewClient = new ShoppingIntroWebViewClient(this);

	private View.OnClickListener backClickListener = new ShoppingIntroCloseClickListener(
			this);

	/**
	 * Loading starts here, right after the layout is set. requestIntroduction reads the tutorId
	 * extra itself, so it does not depend on initData having run first.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.shopping_introduce);
		startLoading();

	}

	private void startLoading() {
		showProgress("正在加载,请稍后...");
		requestIntroduction();

	}

	/**
	 * context is inherited from the base activity; while it is null, no dialog is shown. Any
	 * earlier dialog is cancelled first, so only one is tracked.
	 */
	private void showProgress(String message) {
		if (context != null) {
			if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog = null;
			}
			progressDialog = DialogFactory.createProgressDialog(this, message);
			progressDialog.show();
		}
	}

	/**
	 * Does nothing when context is null or no dialog is tracked.
	 */
	final void dismissProgress() {
		if (context != null) {
			if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog = null;
			}
		}
	}

	/**
	 * Issues a GET to the URL that OrderApi builds from tutorId; the response body goes to
	 * contentResponseListener and failures go to contentErrorListener.
	 */
	private void requestIntroduction() {
		Logger.info(TAG, "获取课程介绍");
		tutorId = getIntent().getStringExtra("tutorId");
		String url = OrderApi.getRecruitPlan(tutorId);
		StringRequest request = new StringRequest(Method.GET, url,
				contentResponseListener, contentErrorListener);
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * A null introUrls does nothing. An empty list creates zero-length arrays and leaves
	 * currentWebView unchanged. For three URLs, three tabs are appended in order, and each page is
	 * inserted at child index 0, so the frame's order ends as page2, page1, page0, with page0
	 * drawn on top.
	 */
	final void buildTabs() {
		if (introUrls != null) {

			int size = introUrls.size();

			tabViews = new TextView[size];
			webViews = new WebView[size];

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Adds 10-pixel left and right gaps between tabs.
			params.setMargins(10, 0, 10, 0);

			for (int i = 0; i < size; i++) {
				tabViews[i] = new TextView(this);
				tabViews[i].setTextSize(20);
				tabViews[i].setGravity(Gravity.CENTER_VERTICAL);
				tabViews[i] // 灰色
						.setTextColor(getResources().getColor(R.color.gray));
				tabViews[i].setBackgroundResource(R.drawable.buy_tab_bg);
				tabViews[i].setOnClickListener(tabClickListener);
				webViews[i] = new WebView(this);

				tabLayout.addView(tabViews[i], params);
				webContainer.addView(webViews[i], 0, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				tabViews[i].setTag(i);
				webViews[i].setTag(i);
				webViews[i].setWebChromeClient(chromeClient);
				webViews[i].setWebViewClient(webViewClient);
				webViews[i].loadUrl(introUrls.get(i));

				// Only page 0 starts visible, and its tab is blue. The other pages start invisible
				// with gray tabs, but they still begin loading their URLs immediately.
				if (i != 0) {
					webViews[i].setVisibility(View.INVISIBLE);
				} else {
					currentWebView = webViews[i];
					tabViews[i] // 蓝色
							.setTextColor(getResources().getColor(R.color.blue));
				}
			}

		}

	}

	/**
	 * tutorId is read here, and again in requestIntroduction.
	 */
	@Override
	protected void initData() {
		tutorId = getIntent().getStringExtra("tutorId");
	}

	@Override
	protected void initViews() {
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		backButton = (Button) findViewById(R.id.leftButton);
		backButton.setVisibility(View.VISIBLE);
		tabLayout = (LinearLayout) findViewById(R.id.web_title);
		webContainer = (FrameLayout) findViewById(R.id.web_content);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(backClickListener);
	}

	@Override
	protected void initHandler() {
		handler = new ShoppingIntroMessageHandler(this);
	}

	@Override
	protected void releaseResources() {

	}

	/**
	 * When the current page can go back, back returns to its previous page and the screen stays
	 * open; otherwise the normal back behaviour runs.
	 */
	@Override
	public void onBackPressed() {
		if (currentWebView != null) {
			if (currentWebView.canGoBack()) {
				currentWebView.goBack();
				return;
			}

		}
		super.onBackPressed();
	}

	/**
	 * Dismisses the progress dialog when the screen stops. dismiss is used rather than cancel, so
	 * no cancel listener runs.
	 */
	@Override
	protected void onStop() {
		if (progressDialog != null) {
			if (context != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		super.onStop();
	}

}
