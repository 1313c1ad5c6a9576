/*
 * Shows a pull-to-refresh list of either the current course's courses or the categories of one
 * board, depending on whether the intent carries a "boardID" extra. Local loads go through
 * dataLoader with refreshHandler. Network reloads issue a request on dataLoader and then attach
 * the matching callback field. showLoadError uses the refreshing flag to decide between a toast
 * during a pull-refresh and the full error view. Picking a category opens the ask screen, and an
 * OK result from any child screen also closes this one.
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
import com.obdera.g12e.math.faq.adapter.CategoryAdapter;
import com.obdera.g12e.math.faq.entity.Category;
import com.obdera.g12e.math.faq.entity.Course;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.util.StringUtil;
import com.obdera.lib.widget.XListView;

import java.util.List;

public class FaqCategoryActivity extends BaseUIActivity {
	XListView courseList;
	private FaqRequestManager dataLoader;

	String title;
	String boardId;
	boolean refreshing = false;
	/**
	 * Each callback holds this activity and is kept in a field, so every reload attaches the same
	 * instance to dataLoader.
	 */
	private ResultCallback<List<Course>> courseCallback = new FaqCategoryCourseCallback(this);
	private ResultCallback<List<Category>> categoryCallback = new FaqCategoryCategoryCallback(this);

	private Handler refreshHandler = new FaqCategoryMessageHandler(this);

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.faq_my_course_layout, null);
	}

	@Override
	protected void initData() {
		dataLoader = new FaqRequestManager(activity);
		// Either extra may be null when absent; loadIntentData picks course mode whenever
		// StringUtil.isNotEmpty rejects boardId.
		title = getIntent().getStringExtra("title");
		boardId = getIntent().getStringExtra("boardID");
	}

	@Override
	protected void initViews3() {
		courseList = (XListView) findViewById(R.id.faq_course_grid);
		courseList.setPullRefreshEnable(true);
		courseList.setPullLoadEnable(false);
	}

	@Override
	protected void initListeners() {
		leftButton.setOnClickListener(new FinishClickListener(this));

		courseList.setOnItemClickListener(new CategoryItemClickListener(this));

		// The refresh key is "200000" followed by the board id, e.g. board "7" gives "2000007"; a
		// null boardId yields "200000null" by string concatenation.
		courseList.setRefreshListener(new CategoryRefreshListener(this), new String[]{String.valueOf(200000) + boardId});
		setErrorClickListener(new CategoryRetryClickListener(this));
	}

	@Override
	protected void loadIntentData() {
		hideRightButton();
		showLoading();
		if (!StringUtil.isNotEmpty(boardId)) {
			// In course mode nothing is loaded unless AppConfig reports the current course id.
			if (AppConfig.getInstance().hasCourse(PageExtra.getCourseId())) {
				loadCourses();
			}
		} else {
			// The title extra is only shown in board mode.
			loadLocalCategories();
			if (StringUtil.isNotEmpty(title)) {
				showTitle(title);
			}
		}
	}

	final void loadCourses() {
		dataLoader.loadLocalCourseList(refreshHandler, PageExtra.getCourseId());
	}

	final void loadLocalCategories() {
		dataLoader.loadLocalCategories(refreshHandler, boardId);
	}

	final void loadCourseList() {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			// The callback is attached to the shared loader right after the request is issued,
			// replacing whatever callback the loader held.
			dataLoader.requestCourses(PageExtra.getCourseId());
			dataLoader.setCourseCallback(courseCallback);
		} else {
			showLoadError();
		}
	}

	final void loadCategories() {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			dataLoader.requestCategories(boardId);
			dataLoader.setCategoryCallback(categoryCallback);
		} else {
			showLoadError();
		}
	}

	final void showLoadError() {
		// When refreshing is set, a failure only stops the pull-refresh and shows a toast. The
		// flag is then cleared, so the next failure brings up the full error view again.
		if (refreshing) {
			courseList.stopRefresh();
			com.obdera.lib.widget.ToastUtil.showToast(activity, R.string.global_generic_server_down);
			refreshing = false;
		} else {
			hideLoading();
			courseList.stopRefresh();
			setErrorVisible(true);
		}
	}

	/**
	 * 论坛目录列表
	 * 
	 * @param categories
	 */
	void showCategories(List<Category> categories) {
		// Each call builds a new adapter, so the whole list is replaced rather than updated.
		CategoryAdapter adapter = new CategoryAdapter(activity, categories);
		courseList.setAdapter(adapter);
	}

	/**
	 * 跳转到问问题的页面
	 * 
	 * @param courseId
	 * @param categoryId
	 * @param title
	 */
	void openAskQuestion(String courseId, String categoryId, String title) {
		Intent intent = new Intent(this, FaqAskPortraitActivity.class);
		FaqQuestion question = new FaqQuestion();
		question.setTitle(title);
		question.setCourseId(courseId);
		question.setCategoryId(categoryId);
		// The question number is filled with the category id as well.
		question.setQNo(categoryId);
		intent.putExtra("question", question);
		// a type past 2 asks under the question's own course and category
		intent.putExtra("type", 3);
		// The caller of this screen sees OK even before the ask screen returns.
		this.setResult(Activity.RESULT_OK);
		// The request code 1 is not checked later; onActivityResult looks only at the result code.
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child that returns RESULT_OK, whatever its request code, closes this screen as well.
		if (resultCode == Activity.RESULT_OK) {
			this.finish();
		}
	}

	@Override
	protected void initExtras() {
		// Cancels queued requests carrying this screen's requestTag.
		BaseApplication.getInstance().cancelPendingRequests(requestTag);
	}

}
