/*
 * Drives the course home screen: on every resume it chooses between reusing the current user's
 * state, reloading course records, or the logged-out load, based on login state, the last loaded
 * uid and a pending-refresh flag. A content observer on CHANGE_URI sets that flag, so the next
 * resume reloads instead of reusing. The first course of any list found is copied into the shared
 * PageExtra fields (course id, name, bought flag), which later clicks and playback read.
 * handleSubjectResult interprets a subject list result, and onViewClick routes clicks by view id
 * to other screens, the last exam or video playback.
 */
package com.obdera.g12e.math.course.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.event.EventPoster;
import com.obdera.frame.record.LearnRecordWriter;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.app.entity.CourseSection;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.data.CourseCountStore;
import com.obdera.g12e.math.course.data.CwareVideoStore;
import com.obdera.g12e.math.course.entity.CourseInfo;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.course.entity.CwareVideo;
import com.obdera.g12e.math.course.stat.CourseStatRecorder;
import com.obdera.g12e.math.course.ui.loader.CourseCloseTimeLoader;
import com.obdera.g12e.math.course.ui.loader.CourseDataLoader;
import com.obdera.g12e.math.course.ui.loader.RequestFactory;
import com.obdera.g12e.math.course.view.CourseMainView;
import com.obdera.g12e.math.course.view.NavigationBar;
import com.obdera.g12e.math.download.ui.DownloadDetailActivity;
import com.obdera.g12e.math.exam.dao.ExamDao;
import com.obdera.g12e.math.exam.entity.ExamCenterInfo;
import com.obdera.g12e.math.exam.entity.ExamPaper;
import com.obdera.g12e.math.exam.task.ExamRecordStore;
import com.obdera.g12e.math.exam.ui.CenterActivity;
import com.obdera.g12e.math.exam.ui.ExamActivity;
import com.obdera.g12e.math.exam.ui.PaperActivity;
import com.obdera.g12e.math.faq.util.DateFormatter;
import com.obdera.g12e.math.player.PlayController;
import com.obdera.g12e.math.report.BaoGaoActivity;
import com.obdera.g12e.math.user.ui.BaseInjectActivity;
import com.obdera.g12e.math.user.util.DataTypeHelper;
import com.obdera.g12e.math.user.util.DataTypeHelper.DataType;
import com.obdera.g12e.math.user.view.BaseView;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课程主界面
 * 
 */
public class CourseActivity extends BaseInjectActivity {

	/**
	 * Its right button text is reset on every resume according to login state.
	 */
	private NavigationBar.TitleBar navBar;
	
	/**
	 * Passed to dataLoader.loadCourses on the logged-out path.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CourseHandler(this);
	
	CourseMainView courseView;
	
	/**
	 * Static, so it outlives a single instance; compared with the current uid on resume to decide
	 * whether state can be reused, and cleared in onDestroy so the next instance takes the reload
	 * branch.
	 */
	public static String lastLoadedUid;
	
	/**
	 * Set by the change observer; forces the reload branch on the next resume even for the same
	 * user, and is cleared as that reload starts.
	 */
	private boolean refreshPending = false;
	
	private ContentObserver changeObserver;
	
	/**
	 * The current cware, the list of its entries and the selected position; openHistory only plays
	 * when cwareIndex falls inside cwares.
	 */
	CwareInfo currentCware;
	int cwareIndex;
	ArrayList cwares;
	/**
	 * Supplies course records, clears them on error codes, builds the course-id JSON and stores
	 * update times.
	 */
	CourseCloseTimeLoader presenter;
	CourseDataLoader dataLoader;

	/**
	 * Registered with descendants enabled, so a change reported under any path below this URI also
	 * triggers onChange.
	 */
	public static final Uri CHANGE_URI = Uri
			.parse("content://observer/change");

	/**
	 * The Handler is bound to the looper of the thread that builds the observer, so onChange is
	 * delivered on that thread.
	 */
	class CourseChangeObserver extends ContentObserver {

		public CourseChangeObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Nothing is reloaded here; the event carries the subject cache key of the current
			// user, and the flag defers the reload to the next resume.
			EventPoster
					.post(buildCacheKey(DataType.Subject, PageExtra.getUid()));
			refreshPending = true;
		}

	}

	@Override
	protected BaseView createView() {
		courseView = new CourseMainView();
		return courseView;
	}

	@Override
	protected void init() {
		super.init();
		
		// courseView is assigned in createView, so that must have run before init.
		navBar = courseView.getTitleBar();
		navBar.setTitle("小学数学思维训练");
		
		courseView.setupViews(this);
		
		dataLoader = new CourseDataLoader(this);
		presenter = new CourseCloseTimeLoader(this);
		// Unregistered in onDestroy.
		changeObserver = new CourseChangeObserver();
		getContentResolver().registerContentObserver(CHANGE_URI, true,
				changeObserver);
	}

	@Override
	protected void bindListeners() {
		// Both listeners use objects built in init, so this must run after init.
		navBar.setRightClickListener(new ShopClickListener(this));
		courseView.setItemClickListener(new CourseViewCallback(this));
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked on every resume so a login or user change made on another screen takes effect
		// here.
		refreshLoginState();
	}

	/**
	 * 刷新登录状态
	 */
	private void refreshLoginState() {
		if (PageExtra.isLogin()) {
			navBar.getRightButton().setText("购买");
			// Example: the same uid as last time with no change reported reuses state; a different
			// uid, or a reported change, resets the flag and reloads course records as Subject
			// data.
			if (PageExtra.getUid().equals(lastLoadedUid)
					&& !refreshPending) {
				loadCachedData();
			} else {
				lastLoadedUid = PageExtra
						.getUid();
				refreshPending = false;
				List coursesInfo = presenter
						.getCourseRecords(new String[] { "" });
				showCourses(coursesInfo, DataType.Subject);
			}
			// Recorded only for logged-in users, after either branch.
			new CourseStatRecorder(this).recordCourseVisit();
		} else {
			navBar.getRightButton().setText("登录");
			loadUnlogged();
		}
	}

	/**
	 * 已经登录过
	 */
	private void loadCachedData() {
		// The exam progress is read on the calling thread before the background sync thread
		// starts.
		syncLastExamProgress();
		startSyncThread();
	}

	/**
	 * 用户没有登录
	 */
	private void loadUnlogged() {
		dataLoader.loadCourses(handler);
	}
	
	private void startSyncThread() {
		CwareVideoStore syncLoader = new CwareVideoStore(this);
		// A new thread is started on every call, that is, on each resume that reuses state.
		new Thread(new CourseDataRunnable(this, syncLoader)).start();
	}
	
	/**
	 * Only the first element is used: Major lists carry CourseEntity objects keyed without a uid,
	 * other types carry CourseInfo keyed by uid. saveCourseData(false, ...) also reloads cached
	 * state, and when the key is already stored the list is fetched again with save set. An empty
	 * or null list fetches from the network, or shows a toast when offline.
	 */
	void showCourses(List courses, DataType type) {
		if ((courses != null) && !courses.isEmpty()) {
			Object info = courses.get(0);
			String key;
			if (type == DataType.Major) {//专业
				key = buildCacheKey(type, "");
				saveCourseData(false, (CourseEntity) info);
			} else {
				key = buildCacheKey(type, PageExtra.getUid());
				saveCourseData(false, (CourseInfo) info);
			}
			if (dataLoader.isCourseStored(key)) {
				fetchData(true, type);
			}
		} else if (NetworkUtil.isNetworkAvailable(this)) {
			fetchData(false, type);
		} else {
			showToast(R.string.global_no_internet);
		}
	}

	String buildCacheKey(DataType type, String id) {
		DataTypeHelper helper = new DataTypeHelper(this);
		// Example: a Major key built with an empty id is just the prefix for that type.
		return helper.getKeyPrefix(type) + id;
	}
	
	/**
	 * A null object changes nothing. For a CourseEntity only the first section fills PageExtra,
	 * and the bought flag is asked of dataLoader only when logged in; a CourseInfo always marks
	 * the course as bought. A false save flag also reloads cached state.
	 */
	void saveCourseData(boolean save, Object object) {
		if (object != null) {
			if (object instanceof CourseEntity) {
				CourseEntity entity = (CourseEntity) object;
				PageExtra.setMajorId(entity.getMajorId());
				List sections = entity.getSections();
				if ((sections != null) && !sections.isEmpty()) {
					CourseSection section = (CourseSection) sections.get(0);
					if (section != null) {
						PageExtra.setSubjectId(section.getSubjectId());
						PageExtra.setCourseId(section.getCourseId());
						PageExtra.setCourseName(section.getCourseName());
						if (PageExtra.isLogin())
							PageExtra.setBuy(dataLoader.isCourseBought(section.getCourseId()));
						else
							PageExtra.setBuy(false);
					}
				}
			} else {
				CourseInfo info = (CourseInfo) object;
				PageExtra.setCourseId(info.getCourseId());
				PageExtra.setCourseCode(info.getCourseCode());
				PageExtra.setCourseName(info.getCourseName());
				PageExtra.setBuy(true);
			}
			if (!save)
				loadCachedData();
		}
	}
	
	private void fetchData(boolean save, DataType type) {
		// The loading state is shown before the request is queued on the application request
		// queue; the save flag travels with CourseListListener.
		courseView.showLoading();
		BaseApplication.getInstance()
				.getRequestQueue()
				.add(
						RequestFactory.getInstance().createRequest(this,
								type, new CourseListListener(this, type, save),
								new CourseErrorListener(this), null));
	}
	
	private void showErrorAndReload(int errorMsgId) {
		showToast(errorMsgId);
		loadUnlogged();
	}
	
	/**
	 * A String first element is an error code: "-1" clears records then shows the no-user error;
	 * "-2" shows it, clears records and writes an empty course-id string to the learn record; "-3"
	 * and "0" report bad parameters; any other string a general fault. Each code ends in the
	 * logged-out load. A course list marks the user loaded, stores its course-id JSON, fills
	 * PageExtra and saves the update time. A null or empty list falls back to the logged-out load.
	 */
	void handleSubjectResult(boolean save, List subjects) {
		if (subjects != null && !subjects.isEmpty()) {
			Object info = subjects.get(0);
			// 返回字符串时为错误码
			if (info instanceof String) {
				String resultCode = (String) info;
				if ("-1".equals(resultCode)) {
					presenter.clearRecords();
					showErrorAndReload(R.string.course_error_nouser);
				} else if ("-2".equals(resultCode)) {
					showErrorAndReload(R.string.course_error_nouser);
					presenter.clearRecords();
					new LearnRecordWriter(this)
							.save(PageExtra.getUid(),
									PageExtra.getSubjectId(), "");					
				} 
				else if (("-3".equals(resultCode)) || ("0".equals(resultCode))) {
					showErrorAndReload(R.string.global_error_params);
				} else {
					showErrorAndReload(R.string.course_subject_fault);
				}
			} else {
				AppConfig.getInstance().setLoaded(PageExtra.getUid(), true);
				new LearnRecordWriter(this)
						.save(
								PageExtra.getUid(),
								PageExtra.getSubjectId(),
								presenter
										.buildCourseIdsJson(subjects));
				saveCourseData(save, (CourseInfo) info);
				String key = buildCacheKey(DataType.Subject, PageExtra.getUid());
				presenter.saveUpdateTime(key);
			}
		} else {
			loadUnlogged();
		}
	}
	
	void onViewClick(View view) {
		// Ids are raw numbers; any id not listed is ignored.
		switch (view.getId()) {
		case 100:
			startActivityOf(CwareActivity.class);
			break;
		case 101:
			startActivityOf(CenterActivity.class);
			break;
		case 102:
			// This entry needs a logged-in user who has bought the course.
			if (!PageExtra.isLogin()) {
				showToast(R.string.global_please_login);
				return;
			}
			if (!PageExtra.isBuy()) {
				showToast(R.string.shopping_sorry_need_buy);
				return;
			}
			startActivityOf(BaoGaoActivity.class);
			break;
		case 103:
			startActivityOf(DownloadDetailActivity.class);
			break;
		case 200:
			openHistory();
			break;
		case 201:
			openLastExam();
			break;
		case 202:
			startActivityOf(HistoryActivity.class);
			break;
		}
	}

	private void openLastExam() {
		// The record is keyed by uid and course id and holds a center id and a paper id joined by
		// "-"; a record without "-" does nothing.
		String record = new ExamRecordStore(context)
				.read("lastExam-"
						+ PageExtra.getUid() + "-" + PageExtra.getCourseId());
		if (StringUtil.isEmpty(record)) {
			showToast("您还没有做过题");
		} else if (record.contains("-")) {
			try {
				ExamDao dao = new ExamDao(this);
				String[] items = record.split("-");
				String centerId = items[0];
				String paperId = items[1];
				ExamCenterInfo center = dao.getCenter(
						PageExtra.getCourseId(), centerId,
						PageExtra.getUid());
				ExamPaper paper = dao.getPaper(centerId, paperId);

				String info = center.getName();
				String paperInfo = paper.getName();
				if (!StringUtil.isNotEmpty(info) || !StringUtil.isNotEmpty(paperInfo)) {
					showToast("您还没有做过题");
					return;
				}

				// 已有做题记录文件时继续做题,否则进入试卷列表
				String path = context.getFilesDir()
						.getAbsolutePath()
						+ "/"
						+ PageExtra.getCourseId()
						+ "/"
						+ centerId + "-" + paperId;
				File dir = new File(path);
				if (dir.exists()) {
					openExam(paper, center);
				} else {
					openPaper(center);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	private void openExam(ExamPaper paper, ExamCenterInfo center) {
		Intent i = new Intent(context, ExamActivity.class);
		i.putExtra("center", center);
		i.putExtra("paper", paper);
		context.startActivity(i);
	}

	private void openPaper(ExamCenterInfo center) {
		Intent i = new Intent(context, PaperActivity.class);
		i.putExtra("center", center);
		context.startActivity(i);
	}
	
	/**
	 * Returns silently when the list is empty, the index lies outside it or the current entry is
	 * null. Non-video entries only show a toast.
	 */
	private void openHistory() {
		if ((cwares == null) || cwares.isEmpty() || cwareIndex < 0 || cwareIndex >= cwares.size()
				|| (cwares.get(cwareIndex) == null))
			return;
		Object object = cwares.get(cwareIndex);
		if (!(object instanceof CwareVideo)) {
			showToast(R.string.course_no_history_enter_cware);
		} else {
			CwareVideo cwareVideo = (CwareVideo) cwares.get(cwareIndex);
			CourseCountStore store = new CourseCountStore(this);
			String videoId = StringUtil.normalize(cwareVideo
					.getVideoId());
			// A result other than -1 means the video is held locally, so it plays without any
			// network check.
			int position = store.checkLocal(
					currentCware.getCwareId(), videoId);
			if (position != -1) {
				playCware(cwareIndex, currentCware, cwares);
			} else {
				// Otherwise it plays unless wifi-only is set and the device is not on wifi.
				if (!AppConfig.getInstance().isWifiOnly()
						|| NetworkUtil.isWifi(context))
					playCware(cwareIndex, currentCware, cwares);
				else
					showToast(R.string.global_please_use_wifi);
			} 
		}
	}
	
	private void playCware(int index, CwareInfo cwareInfo,
			ArrayList videos) {
		Intent i = null;
		CwareVideo video = (CwareVideo) videos
				.get(index);
		if (video == null)
			return;
		// Only a free value of "1" skips the bought check.
		if (!"1".equals(video.getFree())) {
			if (PageExtra.isBuy()) {
				i = new Intent(context, PlayController.class);
			} else {
				showToast(R.string.course_not_buy_course);
				return;
			}
		} else {
			i = new Intent(context, PlayController.class);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putString("cwID", cwareInfo
				.getCwId());
		bundle.putString("cwareID", cwareInfo
				.getCwareId());
		bundle.putString("cName", cwareInfo
				.getName());
		bundle.putString("cwareUrl", cwareInfo
				.getCwareUrl());
		// The whole list goes with the index, so the player receives all entries of the cware, not
		// just the chosen one.
		bundle.putSerializable("videos", videos);
		i.putExtras(bundle);
		context.startActivity(i);
	}
	
	void startActivityOf(Class<? extends Activity> client) {
		startActivity(new Intent(this, client));
	}

	/**
	 * Fields 2 to 4 of the record, when all three are there, are rejoined with "-" into the start
	 * time that DateUtil parses.
	 * Any exception leaves item 1 as it was, and continue visibility is updated on every path.
	 */
	private void syncLastExamProgress() {
		String record = new ExamRecordStore(
				context).read("lastExam-"
				+ PageExtra.getUid() + "-" + PageExtra.getCourseId());
		String startTime = "";
		if (record.contains("-")) {
			try {
				ExamDao dao = new ExamDao(this);
				String[] items = record.split("-");
				String centerId = items[0];
				String paperId = items[1];
				// Start time stays empty unless the record has at least five fields.
				if (items.length > 4) {
					startTime = items[2] + "-" + items[3] + "-"
							+ items[4];
				}
				
				ExamCenterInfo center = dao.getCenter(
						PageExtra.getCourseId(), centerId,
						PageExtra.getUid());
				ExamPaper paper = dao.getPaper(centerId, paperId);

				String centerName = center.getName();
				String paperName = paper.getName();
				if (TextUtils.isEmpty(centerName)
						|| TextUtils.isEmpty(paperName)) {
					courseView.hidePart2Item(1);
				} else {
					courseView.showPart2Item(1);
					courseView.setPart2ItemText(
							2032,
							1, centerName);
					courseView.setPart2ItemText(
							2202,
							1, paperName);
					// The start-time text is set only when DateUtil returns a non-null date.
					if (!TextUtils.isEmpty(startTime)) {
						Date date = DateUtil.parse(startTime);
						if (date != null)
							courseView.setPart2ItemText(
									2042,
									1, DateFormatter.format(date));
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			courseView.hidePart2Item(1);
		}
		
		courseView.updateContinueVisibility();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static uid makes the next instance reload; the observer is removed so it no
		// longer sets the flag.
		lastLoadedUid = "";
		if (changeObserver != null)
			getContentResolver().unregisterContentObserver(changeObserver);
	}

	// 屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default back handling; all other keys go
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
			return false ;
		return super.onKeyDown(keyCode, event);
	}
	
	
}
