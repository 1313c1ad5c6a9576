/*
 * Lets the user manage news subscriptions, shown as a list of course sections. The list comes from
 * local storage first, and the server is asked only when storage holds none. Toggling an entry
 * while online sets resultCode to 1. The back button and the back key both return that code to
 * NewsListActivity, which reloads on 1. The error layout's retry runs loadData again.
 */
package com.obdera.g12e.math.user.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.frame.activity.BaseActivity;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.CourseSection;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.app.ui.ModelApplication;
import com.obdera.g12e.math.app.util.ToastUtil;
import com.obdera.g12e.math.user.adapter.SubscribeAdapter;
import com.obdera.g12e.math.user.dao.NewsDao;
import com.obdera.g12e.math.user.request.SubscribeListRequest;
import com.obdera.g12e.math.user.view.LoadErrLayout;
import com.obdera.lib.crypto.CheckUtil;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsSubscribeActivity extends BaseActivity {

	private Context context;
	private ModelApplication app;
	private Button backButton;
	private ListView listView;
	private LoadErrLayout loadErrLayout; // 加载失败控件

	List<CourseSection> subscriptions;
	private SubscribeAdapter adapter;

	/**
	 * Stays 0 until a subscription is toggled while connected, and is returned as the activity
	 * result on leaving.
	 */
	int resultCode = 0;

	@Override
	protected void setLayout() {
		setContentView(R.layout.news_subscribe);
	}

	@Override
	protected void initData() {
		context = this;
		app = (ModelApplication) getApplication();
		subscriptions = new ArrayList<CourseSection>();
	}

	@Override
	protected void initView() {
		loadErrLayout = (LoadErrLayout)findViewById(R.id.load_err);
		backButton = (Button) findViewById(R.id.leftButton);
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.subscribe_list);
		((TextView) findViewById(R.id.titlebarTextView)).setText("管理资讯订阅");
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(resultCode, new Intent());
				finish();
			}
		});

		loadErrLayout.setRetryListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	protected void loadData() {
		// A non-empty stored list is already bound by loadSubscriptions, so no request is sent.
		if (!loadSubscriptions()) {
			if (NetworkUtil.isConnected(context)) {
				showLoadingBar();
				requestSubscriptions();
			} else {
				// 加载失败/无内容
				showError();
				// 提示用户加载失败，请重试或检查网络
				ToastUtil.show(context, ToastUtil.ToastType.WARNING, R.string.global_no_internet);
			}
		}
	}

	// 加载缓存
	private boolean loadSubscriptions() {
		// size() is read straight after, so NewsDao must return a list here, never null.
		subscriptions = NewsDao.getSubscriptions();
		setupAdapter();
		return subscriptions.size() > 0;
	}

	@Override
	protected void release() {
		BaseApplication.getInstance().cancelPendingRequests("NewsSubscribeActivity");
	}

	// 向服务器请求订阅列表
	final void requestSubscriptions() {
		// 当前时间
		String time = DateUtil.format(new Date());
		// 生成校验值
		String pkey = CheckUtil.digest(time
				+ ConfigManager.getInstance().getProperties().getProperty("PERSONAL_KEY3"));
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		// The same time string that went into pkey is sent, so the two values match each other.
		params.put("time", time); // 当前时间
		params.put("pkey", pkey); // 时间+私钥的校验值
		SubscribeListRequest request = new SubscribeListRequest(
				params, new Response.Listener<List<CourseSection>>() {
			@Override
			public void onResponse(
					List<CourseSection> response) {
				hideLoadingBar();
				// The server list replaces the stored one, and the adapter is rebuilt before the
				// empty check below.
				subscriptions = response;
				setupAdapter();
				if (subscriptions == null || subscriptions.size() <= 0) {
					// 服务器无数据的情况
					showError();
					ToastUtil.show(context, ToastUtil.ToastType.WARNING,
							R.string.news_no_subcribe);
				} else {
					showContent();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingBar();
				showError();
				ToastUtil.show(context, ToastUtil.ToastType.WARNING,
						R.string.global_loading_error_retry);
			}
		});
		BaseApplication.getInstance().addToRequestQueue(request, "NewsSubscribeActivity");
	}

	// 初始化适配器
	final void setupAdapter() {
		// A new adapter is built on every call, and the check listener is attached to each one.
		adapter = new SubscribeAdapter(context,
				subscriptions, PageExtra.getUid());
		adapter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (NetworkUtil.isConnected(context)) {
					resultCode = 1;
				} else {
					// When offline, resultCode is left unchanged, so leaving the screen does not
					// make the news list reload.
					app.showMessageDialog(
							R.string.global_no_internet,
							R.string.global_retry_or_check_network);
				}
			}
		});
		listView.setAdapter(adapter);
	}

	// 加载失败时显示加载失败布局
	final void showError() {
		loadErrLayout.show(true);
		listView.setVisibility(View.GONE);
		// The divider above the list is hidden along with it, and showContent brings it back.
		findViewById(R.id.driver_line_top).setVisibility(View.GONE);
	}

	// 显示内容
	final void showContent() {
		loadErrLayout.show(false);
		listView.setVisibility(View.VISIBLE);
		findViewById(R.id.driver_line_top).setVisibility(View.VISIBLE);
	}

	final void showLoadingBar() {
		findViewById(R.id.loading_bar).setVisibility(View.VISIBLE);
	}

	final void hideLoadingBar() {
		findViewById(R.id.loading_bar).setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns resultCode the same way the back button does.
			setResult(resultCode, new Intent());
			finish();
		}
        return super.onKeyDown(keyCode, event);
	}
}
