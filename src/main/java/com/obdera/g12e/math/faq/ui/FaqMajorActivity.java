/*
 * Shows an expandable list of majors, each with its own course group, for a user choosing a course
 * to ask about. onCreate calls loadMajors. When the CourseQueryStore cache has majors, they are
 * shown first, and MajorRequest refreshes them only when EventPoster.needsRefresh says so. With an
 * empty cache, the request is sent directly. majorCourses holds one course list per major at the
 * same index as majors. loadCoursesForMajor fills one slot through CourseRequester. An OK result
 * from a child screen finishes this one.
 */
package com.obdera.g12e.math.faq.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.event.EventPoster;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.data.CourseQueryStore;
import com.obdera.g12e.math.app.data.CourseRequester;
import com.obdera.g12e.math.app.request.MajorRequest;
import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.app.entity.CourseSection;
import com.obdera.g12e.math.faq.adapter.MajorAdapter;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * 专业课程列表
 * 
 */
public class FaqMajorActivity extends BaseUIActivity {

	List<CourseEntity> majors;
	private ExpandableListView majorList;
	/**
	 * Index-aligned with majors: slot i holds the courses of majors.get(i).
	 */
	List<List<CourseSection>> majorCourses;
	CourseQueryStore majorCache;
	private CourseRequester courseCache;
	Handler refreshHandler = new MajorHandler(this);
	private Response.Listener<List<CourseEntity>> majorsCallback = new MajorCategoryResponseListener(this);
	private Response.ErrorListener errorCallback = new MajorErrorListener(this);

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.faq_layout_try_listen, null);
	}

	@Override
	protected void initData() {
		majorCourses = new ArrayList<List<CourseSection>>();
		majorCache = new CourseQueryStore(activity);
		courseCache = new CourseRequester(activity);
	}

	@Override
	protected void initViews3() {
		majorList = (ExpandableListView) findViewById(R.id.faq_all_major);
	}

	@Override
	protected void initListeners() {
		leftButton.setOnClickListener(new MajorCloseClickListener(this));
	}

	@Override
	protected void loadIntentData() {
		showTitle("提问");
		hideRightButton();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadMajors uses majorCache, majorCourses and majorList, so it must run after initData
		// and initViews3 have set them.
		loadMajors();
	}

	@Override
	protected void initExtras() {
		BaseApplication.getInstance().cancelPendingRequests(requestTag);
	}

	/**
	 * 加载缓存中的专业
	 */
	final boolean loadCachedMajors() {
		// Both lists are emptied before the cache is read; majors is then replaced by the store's
		// list.
		if (this.majors != null) {
			this.majors.clear();
		}
		if (this.majorCourses != null) {
			this.majorCourses.clear();
		}
		majors = this.majorCache.getMajors();
		// True only for a non-null, non-empty list from the cache.
		return (this.majors != null && this.majors.size() > 0);
	}

	/**
	 * 加载缓存中某个专业的课程
	 */
	boolean loadCoursesForMajor(int index, String majorId) {
		// Precondition: index must be below majorCourses.size(). The result is true whenever any
		// slot exists, not whether this major got courses.
		courseCache.requestCourses(majorCourses.get(index), majorId);
		return (majorCourses.size() > 0);
	}

	private void loadMajors() {
		if (loadCachedMajors()) {
			showMajorList();
			if (NetworkUtil.isNetworkAvailable(activity)) {
				Properties p = com.obdera.frame.config.ConfigManager.getInstance().getProperties();
				String majorInterface = p.getProperty("COURSE_MAJOR_INTERFACE");
				// With cached data, the network is asked only when EventPoster.needsRefresh
				// reports the major interface as due, with 30 as its threshold.
				if (EventPoster.needsRefresh(30, majorInterface)) {
					requestMajors();
				}
			} else {
				// Offline with a cache, the cached list stays visible and only a message is shown.
				com.obdera.lib.widget.ToastUtil.showMessage(activity, R.string.global_no_internet);
			}
		} else {
			if (NetworkUtil.isNetworkAvailable(activity)) {
				requestMajors();
			} else {
				com.obdera.lib.widget.ToastUtil.showMessage(activity, R.string.global_no_internet);
			}
		}
	}

	/**
	 * 显示课程列表
	 */
	final void showMajorList() {
		MajorAdapter expandAdapter = (MajorAdapter) this.majorList.getExpandableListAdapter();
		if (majors != null) {
			int count = majors.size();
			if (count > 0) {
				// One empty course list per major, e.g. 3 majors give empty lists at indexes 0, 1
				// and 2, ready for loadCoursesForMajor.
				for (int i = 0; i < count; i++)
					majorCourses.add(i, new ArrayList<CourseSection>());
				// A new adapter is set on each call, replacing the groups shown.
				MajorAdapter adapter = new MajorAdapter(activity, majors, majorCourses);
				majorList.setAdapter(adapter);
				adapter.setOnCategoryClickListener(new MajorCategoryClickListener(this));
			}
		}
	}

	/**
	 * 最终请求
	 */
	private void requestMajors() {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			Properties p = com.obdera.frame.config.ConfigManager.getInstance().getProperties();
			Map<String, String> params = new HashMap<String, String>();
			Date now = new Date();
			String time = DateUtil.formatTime(now);
			// pkey is the digest of "0", then the formatted time, then the PERSONAL_KEY3 property;
			// the same time is sent alongside it.
			params.put("pkey", com.obdera.lib.crypto.DigestUtil.digest((new StringBuilder(String.valueOf("0")).append(time).append(p.getProperty("PERSONAL_KEY3")).toString())));
			params.put("time", time);
			// Fixed at "0", the same value that begins the pkey input.
			params.put("deviceID", "0");
			// A fresh random long is sent with each request.
			params.put("random", String.valueOf((new Random()).nextLong()));
			MajorRequest request = new MajorRequest(params, errorCallback, majorsCallback);
			BaseApplication.getInstance().addToRequestQueue(request);
		} else {
			com.obdera.lib.widget.ToastUtil.showMessage(activity, R.string.global_no_internet);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child returning RESULT_OK closes this list as well.
		if (resultCode == Activity.RESULT_OK) {
			this.finish();
		}
	}
}
