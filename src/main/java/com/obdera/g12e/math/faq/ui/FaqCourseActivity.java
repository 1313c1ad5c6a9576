/*
 * Lists the courses for the current course id in a pull-to-refresh list. The local list is loaded
 * through refreshHandler only when AppConfig reports that course. Network reloads through
 * loadCourseList attach courseCallback to dataLoader. showCourses swaps in a new adapter when a
 * non-null list arrives. As on the category screen, failures during a refresh only toast, and an
 * OK result from a child screen finishes this one.
 */
package com.obdera.g12e.math.faq.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.adapter.CourseAdapter;
import com.obdera.g12e.math.faq.entity.Course;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.XListView;

import java.util.List;

public class FaqCourseActivity extends BaseUIActivity {
	XListView courseList;
	private FaqRequestManager dataLoader;

	boolean refreshing = false;
	/**
	 * Kept in a field so each reload attaches the same callback instance.
	 */
	private ResultCallback<List<Course>> courseCallback = new CourseCallback(this);

	private Handler refreshHandler = new CourseHandler(this);

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.faq_my_course_layout, null);
	}

	@Override
	protected void initData() {
		dataLoader = new FaqRequestManager(activity);
	}

	@Override
	protected void initViews3() {
		courseList = (XListView) findViewById(R.id.faq_course_grid);
		courseList.setPullRefreshEnable(true);
		courseList.setPullLoadEnable(false);
	}

	@Override
	protected void initListeners() {
		leftButton.setOnClickListener(new CourseBackClickListener(this));

		courseList.setOnItemClickListener(new CourseItemClickListener(this));

		// Refresh key is "200000" plus the current course id, e.g. course "15" gives "20000015".
		courseList.setRefreshListener(new CourseRefreshListener(this), new String[]{String.valueOf(200000) + PageExtra.getCourseId()});
		setErrorClickListener(new CourseRetryClickListener(this));
	}

	@Override
	protected void loadIntentData() {
		showTitle("提问");
		hideRightButton();
		// If AppConfig does not report the course, nothing is loaded and no error view is shown.
		if (AppConfig.getInstance().hasCourse(PageExtra.getCourseId())) {
			loadCourses();
		}

	}

	final void loadCourses() {
		dataLoader.loadLocalCourseList(refreshHandler, PageExtra.getCourseId());
	}

	final void loadCourseList() {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			// The loading view is skipped while refreshing is set. In that case a failure only
			// stops the refresh and toasts (see showLoadError).
			if (!refreshing) {
				showLoading();
			}
			// The callback is attached after the request is issued and replaces any callback the
			// loader held.
			dataLoader.requestCourses(PageExtra.getCourseId());
			dataLoader.setCourseCallback(courseCallback);
		} else {
			showLoadError();
		}
	}

	/**
	 * Outside a refresh, the pull indicator is stopped, the loading view is hidden and the full
	 * error view replaces the list.
	 */
	final void showLoadError() {
		if (refreshing) {
			courseList.stopRefresh();
			com.obdera.lib.widget.ToastUtil.showToast(activity, R.string.global_generic_server_down);
			refreshing = false;
		} else {
			courseList.stopRefresh();
			hideLoading();
			setErrorVisible(true);
		}
	}

	/**
	 * 课程列表
	 * 
	 * @param courses
	 */
	void showCourses(List<Course> courses) {
		// A null list leaves the current adapter and rows in place; a non-null one replaces them
		// entirely.
		if (courses != null) {
			CourseAdapter adapter = new CourseAdapter(activity, courses);
			courseList.setAdapter(adapter);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from any child closes this screen, whatever the request code.
		if (resultCode == Activity.RESULT_OK) {
			this.finish();
		}
	}

	@Override
	protected void initExtras() {
		// Cancels queued requests tagged with this screen's requestTag.
		BaseApplication.getInstance().cancelPendingRequests(requestTag);
	}

}
