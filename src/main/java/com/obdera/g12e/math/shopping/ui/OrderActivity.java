/*
 * Order and payment screen: it reads the "selectCourse" extra, loads the order through a
 * RequestLoader, and fills the order widget and pay bar from the result map. A pay amount of zero
 * shows only account pay, and any other amount shows the other pay methods. In the pay and verify
 * listener callbacks, success leads to showOpeningCourse, failure to showPayError, and a cancel
 * only closes the progress dialog. The content, loading and load-error layouts share the screen,
 * and each show method leaves exactly one of them visible.
 */
package com.obdera.g12e.math.shopping.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.obdera.frame.activity.BaseActivity;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.app.request.MySubjectsRequest;
import com.obdera.g12e.math.shopping.order.OrderRequester;
import com.obdera.g12e.math.shopping.request.BaseResult;
import com.obdera.g12e.math.shopping.request.RequestLoader;
import com.obdera.g12e.math.shopping.response.CourseOrderInfo;
import com.obdera.g12e.math.shopping.response.MapResponse;
import com.obdera.g12e.math.shopping.util.ToastUtil;
import com.obdera.g12e.math.shopping.widget.OrderWidget;
import com.obdera.g12e.math.shopping.widget.PayBtnsBar;
import com.obdera.g12e.math.user.view.LoadErrLayout;
import com.obdera.g12e.math.user.view.LoadingLayout;
import com.obdera.lib.crypto.Md5Util;
import com.obdera.lib.util.AppUtil;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.util.StringUtil;
import com.obdera.lib.widget.DialogFactory;
import com.obdera.pay.AliPay;
import com.obdera.pay.CardPay;
import com.obdera.pay.PayVerifier;
import com.obdera.pay.UnionPay;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * 订单
 */
public class OrderActivity extends BaseActivity implements AliPay.OnAliPayListener,
		UnionPay.OnUnionPayListener, CardPay.OnCardPayListener,
		PayVerifier.OnVerifyListener, RequestLoader.ResultListener {

	static final String TAG = OrderActivity.class.getSimpleName();

	private View contentView;
	private LoadingLayout loadingLayout;
	private LoadErrLayout loadErrLayout;
	private TextView titleView;
	private Button backButton;

	private OrderWidget orderWidget;
	private PayBtnsBar payBar;

	private ProgressDialog progressDialog;
	private ProgressDialog pendingDialog = null;
	private AlertDialog errorDialog;
	private AlertDialog resourceDialog;

	/**
	 * Value of the "selectCourse" intent extra; it is passed as the second argument when the order
	 * loader runs.
	 */
	String selectCourse;
	/**
	 * Pay amount string from the last order result; when it parses to 0, account pay is chosen.
	 */
	String payMoney;
	/**
	 * Checks a "success" pay_result in onActivityResult; the session id is passed to it.
	 */
	protected PayVerifier payVerifier;

	/**
	 * Receives the delayed status-check message posted by scheduleStatusCheck.
	 */
	Handler timeoutHandler;
	/**
	 * Set to this in initData; showProgress and dismissProgress do nothing while it is still null.
	 */
	OrderActivity activity;

	private DialogInterface.OnClickListener myCourseListener = new OrderActivityExitListener(this);

	/**
	 * Response and error listeners for the request queued in requestOrderInfo.
	 */
	private Response.Listener<Map<String, Object>> orderResponseListener = new MySubjectsResponseListener(this);

	private Response.ErrorListener orderErrorListener = new MySubjectsErrorListener(this);

	@Override
	protected void initContentView() {
		setContentView(R.layout.shopping_order_layout);
	}

	/**
	 * loadFromIntent runs after super.onCreate and calls showLoading or showLoadError, so
	 * loadingLayout and loadErrLayout must already be assigned when super.onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadFromIntent();
	}

	/**
	 * Hides the title bar's right button, shows the back button, and finds the three state layouts
	 * that the show methods toggle.
	 */
	@Override
	protected void initViews() {
		this.orderWidget = ((OrderWidget) findViewById(R.id.order_view));
		this.payBar = ((PayBtnsBar) findViewById(R.id.paybtnbar));
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		this.backButton = ((Button) findViewById(R.id.leftButton));
		this.backButton.setVisibility(View.VISIBLE);
		this.titleView = ((TextView) findViewById(R.id.titlebarTextView));
		this.titleView.setText("去交费");
		this.titleView.setVisibility(View.VISIBLE);
		this.contentView = findViewById(R.id.content);
		this.loadingLayout = ((LoadingLayout) findViewById(R.id.loading));
		this.loadErrLayout = ((LoadErrLayout) findViewById(R.id.loading_err));
	}

	@Override
	protected void initData() {
		activity = this;
	}

	@Override
	protected void initHandler() {
		timeoutHandler = new OrderMessageHandler(this);
	}

	/**
	 * The back button and the four pay bar slots each get their own listener object, and each
	 * holds this activity.
	 */
	@Override
	protected void initListeners() {
		this.backButton.setOnClickListener(new OrderCloseClickListener(this));
		this.payBar.setAccountPayListener(new OrderAlipayPayListener(this));

		payBar.setAliPayListener(new OrderSignatureClickListener(this));
		payBar.setUnionPayListener(new OrderPayLoadingClickListener(this));
		payBar.setCardPayListener(new OrderPayClickListener(this));
	}

	final void showContent() {
		loadErrLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	/**
	 * A null message falls back to the default loading string resource; in both cases only the
	 * loading layout stays visible.
	 */
	final void showLoading(String message) {
		loadingLayout.setLoadImage(R.drawable.common_load);
		if (message == null) {
			loadingLayout.setLoadText(R.string.global_loading);
		} else {
			loadingLayout.setLoadText(message);
		}
		loadErrLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	/**
	 * Cancels the tracked progress dialog and clears it; when no dialog is tracked, the call does
	 * nothing.
	 */
	private void dismissProgress() {
		if (activity != null) {
			if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog = null;
			}
		}
	}

	/**
	 * Any earlier progress dialog is cancelled before a new one is created, so at most one is
	 * tracked at a time.
	 */
	final void showProgress(String message) {
		if (activity != null) {
			if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog = null;
			}
			progressDialog = DialogFactory.createProgressDialog(this, message);
			progressDialog.show();
		}
	}

	/**
	 * Each call installs a new retry listener; a null message uses the default retry error text.
	 */
	final void showLoadError(String message) {
		loadErrLayout.setOnRetryClickListener(new OrderLoadCourseClickListener(this));
		loadErrLayout.setLoadImage(R.drawable.load_err);
		if (message == null) {
			loadErrLayout.setErrText(R.string.global_loading_error_retry);
		} else {
			loadErrLayout.setErrText(message);
		}
		loadErrLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
	}

	/**
	 * The dialog is built once and then reused, so later calls show it again with the first title.
	 * It cannot be cancelled, and its only button is handled by myCourseListener.
	 */
	final void showErrorDialog(String text) {
		if (errorDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(text);
			builder.setCancelable(false);
			builder.setNegativeButton("我的课程", myCourseListener);
			errorDialog = builder.create();
		}
		errorDialog.show();
	}

	/**
	 * Queues a signed request: pkey is the MD5 of the sid, the formatted current time and the
	 * PERSONAL_KEY4 config value. The same time and sid travel with it, together with
	 * platformSource, a random long and the app version code.
	 */
	final void requestOrderInfo() {

		Map<String, String> params = new HashMap<String, String>();
		Properties prop = ConfigManager.instance().getProperties();
		String time = DateUtil.formatDate(new Date());
		String md5Key = Md5Util.md5(PageExtra.getSid() + time
				+ prop.getProperty("PERSONAL_KEY4"));

		params.put("pkey", md5Key);
		params.put("time", time);
		params.put("sid", PageExtra.getSid());
		params.put("platformSource", "1");
		params.put("random", String.valueOf(new Random().nextLong()));
		params.put("version",
				String.valueOf(AppUtil.getVersionCode(this)));

		// The endpoint is the courseapi property followed by COURSE_MYSUBJECT_INTERFACE, with all
		// parameters appended.
		String uri = StringUtil.appendParams(prop.getProperty("courseapi")
				+ prop.getProperty("COURSE_MYSUBJECT_INTERFACE"), params);

		MySubjectsRequest rq = new MySubjectsRequest(uri, orderErrorListener,
				orderResponseListener);
		BaseApplication.getInstance().getRequestQueue().add(rq);

	}

	/**
	 * A null or empty extra goes straight to the load-error view, and no request is made.
	 */
	private void loadFromIntent() {
		selectCourse = getIntent().getStringExtra("selectCourse");
		if (selectCourse != null && !"".equals(selectCourse)) {
			loadOrder(selectCourse);
		} else {
			showLoadError(null);
		}
	}

	/**
	 * When offline, only a network warning toast appears and the views are left unchanged. When
	 * online with a null or empty course, nothing happens. Otherwise loading is shown and the
	 * loader runs with the user id and course, and its outcome arrives in onResult or onFailure
	 * because this activity is the listener.
	 */
	void loadOrder(String course) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (course != null && course.length() > 0) {
				showLoading(null);
				OrderRequester requester = new OrderRequester();
				RequestLoader loader = new RequestLoader(
						getApplicationContext(), requester);
				loader.setListener(this);
				loader.execute(PageExtra.getUserId(), course);
			}
		} else {
			ToastUtil.show(getApplicationContext(),
					ToastUtil.ToastType.NET_WARN);
		}

	}

	@Override
	protected void releaseResources() {

	}

	/**
	 * Posts a message with what set to 10 to timeoutHandler after 2000 ms; each call queues one
	 * more message.
	 */
	private void scheduleStatusCheck() {
		Message message = new Message();
		message.what = 10;
		this.timeoutHandler.sendMessageDelayed(message, 2000L);
	}

	/**
	 * Built once like the error dialog, with its title from a string resource.
	 * resourceDialogListener is declared further down, but it is initialized with the other fields
	 * during construction, before this can run.
	 */
	private void showResourceDialog(int resId) {
		if (resourceDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(resId);
			builder.setCancelable(false);
			builder.setNegativeButton("我的课程",
					resourceDialogListener);
			resourceDialog = builder.create();
		}
		resourceDialog.show();
	}

	/**
	 * Only the pay_result extra is examined; the request and result codes are ignored. Any
	 * non-null result first closes the progress dialog. "success" (case-insensitive) switches to
	 * the verify loading text and asks payVerifier to check the session. "fail" and "cancel" both
	 * go to onPayFail. Other values, a null result and a null intent change nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("pay_result");
			if (result != null) {
				dismissProgress();
				if (result.equalsIgnoreCase("success")) {
					showLoading(getResources().getString(
							R.string.buy_verify_union));
					payVerifier.verify(PageExtra.getSid());
				} else if (result.equalsIgnoreCase("fail")) {
					onPayFail();

				} else if (result.equalsIgnoreCase("cancel")) {
					// 用户取消
					onPayFail();

				}
			}
		}
	}

	/**
	 * showContent followed by showLoading leaves the loading layout visible with the
	 * opening-course text while the delayed status check is pending.
	 */
	private void showOpeningCourse() {
		showContent();
		showLoading(getResources().getString(R.string.buy_opening_course));
		scheduleStatusCheck();
	}

	/**
	 * Returns to the content view and reports the error as a long toast.
	 */
	private void showPayError() {
		showContent();
		Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.buy_pay_error),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onPaySuccess() {
		dismissProgress();
		showOpeningCourse();
	}

	@Override
	public void onPayCancel() {
		dismissProgress();
	}

	@Override
	public void onPayFail() {
		dismissProgress();
		showPayError();
	}

	/**
	 * Unlike onPaySuccess, the card success and failure callbacks leave any progress dialog open.
	 */
	@Override
	public void onCardPaySuccess() {
		showOpeningCourse();
	}

	@Override
	public void onCardPayCancel() {
		dismissProgress();
	}

	@Override
	public void onCardPayFail() {
		showPayError();
	}

	@Override
	public void onVerifySuccess() {
		showOpeningCourse();
	}

	@Override
	public void onVerifyFail() {
		showPayError();
	}

	@Override
	public void onPayFinish() {
		showContent();
	}

	@Override
	public void onVerifyFinish() {
		showContent();
	}

	private DialogInterface.OnClickListener resourceDialogListener = new OrderExitDialogListener(this);

	/**
	 * Expects a MapResponse whose "map" entry is a Map; the casts throw on anything else. A null
	 * or empty payMoney leaves the pay bar untouched. A value that parses to zero, such as "0.00",
	 * shows account pay, and any other number shows the other pay methods. A non-numeric string
	 * throws NumberFormatException.
	 */
	@Override
	public void onResult(BaseResult result) {
		showContent();
		Map res = (Map) ((MapResponse) result).get("map");
		payMoney = ((String) res.get("payMoney"));
		if (!"".equals(payMoney) && payMoney != null) {
			if (Double.parseDouble(payMoney) == 0) {
				payBar.showAccountPay();
			} else {
				payBar.showOtherPay();
			}
		}

		// Each response key is stored under a differently named setter (sumcost goes to id,
		// payMoney to subject, agio to price, and so on), so a change on either side has to keep
		// this mapping in step.
		CourseOrderInfo cnfo = new CourseOrderInfo();
		cnfo.setId((String) res.get("sumcost"));
		cnfo.setName((String) res.get("cardName"));
		cnfo.setCode((String) res.get("account"));
		cnfo.setTitle((String) res.get("discountMoney"));
		cnfo.setSubject((String) res.get("payMoney"));
		cnfo.setDate((String) res.get("zk"));
		cnfo.setPrice((String) res.get("agio"));
		cnfo.setType((String) res.get("cardbalance"));

		orderWidget.setData(cnfo);
	}

	/**
	 * showContent is overridden at once by showLoadError, so the final state is the error layout
	 * with the order-fault text and a retry listener.
	 */
	@Override
	public void onFailure() {
		showContent();
		showLoadError(getResources().getString(R.string.buy_order_fault));
	}
}
