/*
 * Runs the user's FAQ board: lists questions for the current course id, pages through them and
 * reloads when the course changes or the FAQ provider's data changes. loadQuestions starts a chain
 * by loading local courses through refreshHandler. The page and count loaders use the same
 * handler. loadFreeTimes and searchQuestions go to the network and report through callbacks
 * attached to dataLoader. The flags refreshing, loadingMore, forceRefresh, autoRetry and hideNoFaq
 * are shared by these paths, with static paging values. The observer registered in initData must
 * be unregistered in initExtras. The back key needs a second press to exit.
 */
package com.obdera.g12e.math.faq.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.app.ui.LoginActivity;
import com.obdera.g12e.math.course.entity.CourseInfo;
import com.obdera.g12e.math.faq.adapter.QuestionAdapter;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.provider.FaqProvider;
import com.obdera.g12e.math.user.util.UserRecordHelper;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：我的答疑板
 * 
 */
@SuppressLint("HandlerLeak")
public class FaqMainActivity extends BaseUIActivity {
	XListView faqList;
	LinearLayout freeTimesLayout;
	TextView freeTimesText;
	RelativeLayout noFaqLayout;
	RelativeLayout noSubjectLayout;
	LinearLayout toastFreeTimesLayout;
	ImageView arrowImage;
	private DataChangeObserver contentObserver;
	/**
	 * Tracks back presses so the first one only warns.
	 */
	private com.obdera.frame.util.DoubleClickChecker exitGuard;
	FaqRequestManager dataLoader;
	/**
	 * Passed to requestTopics and cleared on a course switch, so it holds the questions for
	 * courseId.
	 */
	List<FaqQuestion> questionList = new ArrayList<FaqQuestion>();
	List<FaqQuestion> questions;
	List<FaqQuestion> filteredQuestions;
	List<CourseInfo> courses;
	QuestionAdapter mainAdapter;
	/**
	 * Sent unchanged as the search keyword; nothing here sets it to anything but empty.
	 */
	private String keyword = "";
	/**
	 * Snapshot of the course id last loaded; onResume compares it to PageExtra to detect a course
	 * switch.
	 */
	String courseId = "";
	/**
	 * 是否强制刷新
	 */
	boolean forceRefresh = true;
	/**
	 * 是否正在加载更多
	 */
	boolean loadingMore = false;
	/**
	 * 是否正在刷新显示
	 */
	boolean refreshing = false;
	boolean faqEnabled = false;
	/**
	 * Set when a push launch had to open the login screen; onResume consumes it to load once.
	 */
	private boolean resumeReload = false;
	/**
	 * 是否有网络失败之后重新加载
	 */
	boolean autoRetry = true;
	/**
	 * 隐藏没有提问窗口
	 */
	boolean hideNoFaq = false;
	/**
	 * True while the course is not ready; onResume reloads once it becomes ready.
	 */
	private boolean pendingCourseLoad = true;
	/**
	 * Static, so the values are shared by every instance and by the observer; initData resets them
	 * to page 0 and size 12.
	 */
	static int pageIndex;
	static int pageSize;
	private AppConfig appConfig;
	SharedPreferences tempPrefs;
	private XListView.RefreshListener loadListener = new MainListViewListener(this);
	Handler refreshHandler = new MainHandler(this);

	private ResultCallback<List<FaqQuestion>> questionsCallback = new MainQuestionListCallback(this);
	private ResultCallback<String> freeTimesCallback = new MainFreeTimesCallback(this);
	private ResultCallback<Map<String, Object>> subjectsCallback = new MainSubjectsCallback(this);

	private AdapterView.OnItemClickListener itemClickListener = new MainItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new MainItemLongClickListener(this);
	private View.OnClickListener askClickListener = new MainAskClickListener(this);
	private View.OnClickListener retryClickListener = new MainRefreshClickListener(this);
	private QuestionAdapter.OnUploadClickListener adapterCallback = new MainUploadListener(this);

	@Override
	protected View createContentView() {
		// 布局文件
		return inflater.inflate(R.layout.faq_main_activity, null);
	}

	@Override
	protected void initData() {
		exitGuard = new com.obdera.frame.util.DoubleClickChecker();
		contentObserver = new DataChangeObserver(new Handler());
		// Registered with notifyForDescendants true, so changes under child URIs also trigger
		// onChange.
		getContentResolver().registerContentObserver(FaqProvider.CONTENT_URI, true, contentObserver);
		courseId = PageExtra.getCourseId();
		// 初始化默认值
		pageIndex = 0;
		pageSize = 12;
		tempPrefs = getSharedPreferences("examtemp", Context.MODE_PRIVATE);
		// 实例化数据操作接口类
		dataLoader = new FaqRequestManager(activity);
		appConfig = AppConfig.getInstance();
	}

	@Override
	protected void initViews3() {
		freeTimesLayout = (LinearLayout) findViewById(R.id.free_times_ll);
		toastFreeTimesLayout = (LinearLayout) findViewById(R.id.tost_free_times_ll);
		noFaqLayout = (RelativeLayout) findViewById(R.id.no_faq_ll);
		freeTimesText = (TextView) findViewById(R.id.free_times);
		faqList = (XListView) findViewById(R.id.faq_main_grid);
		faqList.setPullRefreshEnable(true);
		faqList.setPullLoadEnable(false);
		arrowImage = (ImageView) findViewById(R.id.image_arrow);
		noSubjectLayout = (RelativeLayout) findViewById(R.id.no_subject_faq);
	}

	@Override
	protected void initListeners() {
		faqList.setOnItemClickListener(itemClickListener);
		faqList.setOnItemLongClickListener(itemLongClickListener);
		// Refresh key is "1103" plus the course id, e.g. course "15" gives "110315".
		faqList.setRefreshListener(loadListener, new String[]{String.valueOf(1103) + PageExtra.getCourseId()});
		rightButton.setOnClickListener(askClickListener);
		setProgressClickListener(retryClickListener);
		// Without a course of his own the user picks one among the majors' courses to ask about.
		noSubjectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, FaqMajorActivity.class));
			}
		});
	}

	@Override
	protected void loadIntentData() {
		hideRightButton();
		hideLeftButton();
		showTitle("我的答疑板");
		String isPush = getIntent().getStringExtra("isPush");
		// Null or empty isPush loads normally; "1" loads if logged in, or opens login and reloads
		// on resume; any other value loads nothing.
		if (isPush != null && !"".equals(isPush)) {
			if ("1".equals(isPush)) {
				if (PageExtra.isLoggedIn()) {
					courseId = PageExtra.getCourseId();
					loadQuestions();
				} else {
					Intent i = new Intent(activity, LoginActivity.class);
					startActivity(i);
					resumeReload = true;
				}
			}
		} else {
			courseId = PageExtra.getCourseId();
			loadQuestions();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after returning from the login opened for a push launch.
		if (resumeReload) {
			courseId = PageExtra.getCourseId();
			loadQuestions();
			resumeReload = false;
		}
		// A different course resets paging, retry and no-FAQ flags, hides the right button and the
		// three info layouts, clears questionList and then reloads.
		if (!courseId.equals(PageExtra.getCourseId())) {
			courseId = PageExtra.getCourseId();
			pageIndex = 0;
			pageSize = 12;
			autoRetry = true;
			hideNoFaq = false;
			pendingCourseLoad = true;
			hideRightButton();
			faqList.setPullLoadEnable(false);
			noFaqLayout.setVisibility(RelativeLayout.GONE);
			freeTimesLayout.setVisibility(LinearLayout.GONE);
			toastFreeTimesLayout.setVisibility(LinearLayout.GONE);
			questionList.clear();
			loadQuestions();
		}
		// Reloads once when the course was not ready at the last load but is now.
		if (pendingCourseLoad && PageExtra.isCourseReady()) {
			pendingCourseLoad = false;
			loadQuestions();
		}

		// The arrow is animated only while the no-question layout is visible and not set to be
		// hidden.
		if (arrowImage != null && noFaqLayout != null && noFaqLayout.getVisibility() == RelativeLayout.VISIBLE && !hideNoFaq) {
			UserRecordHelper.animateArrow(activity, arrowImage);
		}

	}

	final void loadQuestions() {
		if (!refreshing && !loadingMore)// 没有加载和刷新才去显示加载条
		{
			showProgress();
		}
		// Recomputed on every load, so onResume retries only if the course was not ready when this
		// load started.
		pendingCourseLoad = !PageExtra.isCourseReady();
		dataLoader.loadLocalCourses(refreshHandler, PageExtra.getUid());
	}

	/**
	 * 加载当前问题的免费提问次数
	 */
	final void loadFreeTimes() {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			dataLoader.requestSubjects(PageExtra.getUid());
			dataLoader.setSubjectsCallback(subjectsCallback);
		} else {
			onLoadError();
		}
	}

	/**
	 * 加载问题列表
	 */
	final void loadPageOfQuestions() {
		dataLoader.loadLocalTopics(refreshHandler, pageIndex, pageSize, courseId);
	}

	/**
	 * 加载问题总数
	 */
	final void loadQuestionCount() {
		dataLoader.loadLocalTopicsByCourse(refreshHandler, courseId);
	}

	/**
	 * 服务器搜索问题列表
	 */
	final void searchQuestions() {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			// The page size here is always 12, not the pageSize field.
			dataLoader.requestTopics(questionList, forceRefresh, 12, keyword, courseId);
			dataLoader.setTopicCallback(questionsCallback);
		} else {
			onLoadError();
		}
	}

	/**
	 * 显示问题列表
	 * 
	 * @param questions
	 */
	void showQuestions(List<FaqQuestion> questions) {
		// The no-question layout is hidden even when questions is null.
		noFaqLayout.setVisibility(RelativeLayout.GONE);
		if (questions != null) {
			// The adapter keeps the list passed on the first call; later calls ignore their
			// argument and only notify, so updates must happen in that same list.
			if (mainAdapter == null) {
				mainAdapter = new QuestionAdapter(activity, questions);
				faqList.setAdapter(mainAdapter);

			} else {
				mainAdapter.notifyDataSetChanged();
				faqList.invalidate();
			}
			// Reattached on every call, including when the adapter already existed.
			mainAdapter.setUploadClickListener(adapterCallback);
		}
	}

	final void onLoadError() {
		hideProgress();
		// Both branches can run on one failure, stopping refresh and load-more and showing two
		// toasts.
		if (refreshing) {
			faqList.stopRefresh();
			refreshing = false;
			com.obdera.lib.widget.ToastUtil.showToast(activity, R.string.global_generic_server_down);
		}
		if (loadingMore) {
			faqList.stopLoadMore();
			loadingMore = false;
			com.obdera.lib.widget.ToastUtil.showToast(activity, R.string.global_generic_server_down);
		}
		// The progress view is reset for a retry only when autoRetry is on and the no-question
		// layout isn't suppressed.
		if (autoRetry && !hideNoFaq) {
			resetProgress();
		}
	}

	/**
	 * 长按，删除
	 * 
	 * @param question
	 */
	void confirmDelete(FaqQuestion question) {
		// The question to delete travels with the confirm listener; cancel gets only the activity.
		new AlertDialog.Builder(activity).setTitle("确定要删除吗?").setNegativeButton("取消", new MainDialogCancelListener(this))
				.setPositiveButton("删除", new MainDeleteConfirmListener(this, question)).create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press records the click and shows a message; a second press that
			// DoubleClickChecker counts as a double click exits the app.
			if (exitGuard.isDoubleClick()) {
				com.obdera.lib.util.AppUtil.exitApp(activity);
			} else {
				com.obdera.lib.widget.ToastUtil.showMessage(activity, R.string.click_back_button);
				exitGuard.recordClick();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Consumes the back key in both branches, so the activity is not finished by the default
		// handling.
		return true;
	}

	@Override
	protected void initExtras() {
		BaseApplication.getInstance().cancelPendingRequests(requestTag);
		// Cleared after unregistering so a second call does not unregister again.
		if (contentObserver != null) {
			getContentResolver().unregisterContentObserver(contentObserver);
			contentObserver = null;
		}
	}

	class DataChangeObserver extends ContentObserver {
		/**
		 * Outer activity handed to MainReloadTask when a reload is scheduled.
		 */
		final FaqMainActivity activity = FaqMainActivity.this;
		/**
		 * A Handler created without a Looper binds to the thread that builds the observer; the
		 * delayed reload runs there.
		 */
		private final Handler delayed = new Handler();
		public DataChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// Any provider change restarts from page 0 with size 12 and forces a refresh. The
			// follow-up runs once, 100 ms after the last of a burst of changes (a save writes twice).
			forceRefresh = true;
			refreshing = true;
			pageIndex = 0;
			pageSize = 12;
			delayed.removeCallbacksAndMessages(null);
			delayed.postDelayed(new MainReloadTask(this), 100);
			super.onChange(selfChange);
		}
	}

}
