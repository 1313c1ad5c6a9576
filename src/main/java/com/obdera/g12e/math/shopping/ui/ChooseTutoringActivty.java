/*
 * Lists tutoring courses fetched from the COURSE_LIST_URL setting, switching between a loading
 * view, the list and an error view. loadData shows loading and posts a handler message. The
 * handler sets params and calls requestData, and Volley then calls back onResponse or
 * onErrorResponse on this activity. Those callbacks refill the tutorings list that the adapter
 * shares and update StatusView. initData must run before initViews and initListeners because both
 * use adapter, and initHandler must run before loadData.
 */
package com.obdera.g12e.math.shopping.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obdera.frame.activity.BaseActivity;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.shopping.adapter.CourseAdapter;
import com.obdera.g12e.math.shopping.entity.CourseItem;
import com.obdera.g12e.math.shopping.parser.CourseListParser;
import com.obdera.lib.crypto.Md5Util;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择辅导班：列出辅导课程，按下的一行标亮，点一门进入它的介绍
 */
public class ChooseTutoringActivty extends BaseActivity implements View.OnClickListener,
		CourseAdapter.CourseItemListener, Response.Listener<String>, Response.ErrorListener {

	/**
	 * The query for the next request. requestData reads it, so it must be set before that call.
	 */
	Map<String, String> params;
	DataHelper dataHelper;
	StatusView statusView;

	/**
	 * The list the adapter shows. It is refilled in place so the adapter keeps the same reference.
	 */
	private final List<CourseItem> tutorings = new ArrayList<CourseItem>();
	private CourseAdapter adapter;
	private Handler handler;
	/**
	 * The last row that was highlighted. resetState clears only this row.
	 */
	private View touchedView;

	@Override
	protected void initContentView() {
		setContentView(R.layout.shopping_choose_tutoring);
	}

	@Override
	protected void initData() {
		dataHelper = new DataHelper();
		// Built over tutorings before initViews attaches it to the ListView.
		adapter = new CourseAdapter(this, tutorings);
	}

	@Override
	protected void initViews() {
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titlebarTextView)).setText("选择辅导班");
		ListView listView = (ListView) findViewById(R.id.lv);
		listView.setAdapter(adapter);
		// The ListView serves as the content view that StatusView hides and shows.
		statusView = new StatusView(listView, findViewById(R.id.loading), findViewById(R.id.loading_err));
	}

	@Override
	protected void initHandler() {
		handler = new ChooseTutoringMessageHandler(this);
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.leftButton).setOnClickListener(this);
		// Clicks on the error view go to a RetryClickListener that holds this activity.
		findViewById(R.id.loading_err).setOnClickListener(new RetryClickListener(this));
		adapter.setItemListener(this);
		adapter.setTouchListener(new ChooseTutoringTouchListener(this));
	}

	@Override
	protected void loadData() {
		// showLoading does not touch the error view; hideError is a separate step.
		statusView.showLoading();
		loadTutorings();
	}

	/** Message 22 takes fresh params from dataHelper, then calls requestData. */
	void loadTutorings() {
		handler.sendEmptyMessage(22);
	}

	void requestData() {
		String url = StringUtil.appendParams(ConfigManager.instance().getProperties()
				.getProperty("COURSE_LIST_URL"), params);
		// The activity serves as both the success listener and the error listener of the request.
		BaseApplication.getInstance().getRequestQueue().add(new StringRequest(url, this, this));
	}

	@Override
	public void onResponse(String response) {
		List<CourseItem> list = CourseListParser.parseCourseList(response);
		// A null result from the parser shows the error view. An empty list is not null, so it
		// still shows the content with no rows.
		if (list == null) {
			statusView.showError();
			return;
		}
		// Clearing and then adding into the same list keeps the adapter's reference valid before
		// notifyDataSetChanged.
		tutorings.clear();
		tutorings.addAll(list);
		adapter.notifyDataSetChanged();
		statusView.showContent();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		statusView.showError();
	}

	void resetState() {
		// Before any touch there is no row to reset, so the call does nothing.
		if (touchedView != null) {
			touchedView.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	void handleTouch(View view) {
		// Records the row so resetState can clear it later. A row highlighted earlier is not reset
		// here.
		touchedView = view;
		view.setBackgroundResource(R.color.shop_row_touched);
	}

	@Override
	public void onCourseClick(View v, List<CourseItem> data, int position) {
		// position indexes the list the adapter passes in, and that row's course id goes out as
		// "tutorId".
		Intent intent = new Intent(this, ShoppingIntroduceActivity.class);
		intent.putExtra("tutorId", data.get(position).getCourseId());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// The left button is the only view wired to this listener, so any click here closes the
		// screen.
		finish();
	}

	static class DataHelper {

		/** The signed query of the course list: pkey = MD5(time + salt) and time. */
		Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			// The clock is read on every call, so each request gets a fresh time and signature.
			String time = DateUtil.getCurrentTime();
			map.put("pkey", Md5Util.md5(time + "YOUR_PKEY_SALT"));
			map.put("time", time);
			return map;
		}
	}

	/** Shows one of the list, the loading view and the error (retry) view. */
	static class StatusView {

		private final View content;
		private final View loading;
		private final View error;

		StatusView(View content, View loading, View error) {
			this.content = content;
			this.loading = loading;
			this.error = error;
		}

		void showLoading() {
			loading.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
		}

		/**
		 * Hides only the error view and leaves loading and the list to the caller.
		 */
		void hideError() {
			error.setVisibility(View.GONE);
		}

		void showError() {
			error.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
		}

		void showContent() {
			content.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
			error.setVisibility(View.GONE);
		}
	}
}
