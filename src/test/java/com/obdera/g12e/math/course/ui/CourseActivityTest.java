/*
 * Drives the course home screen, the course tab inside MainTabActivity, through AppDriver against
 * a StubServer, covering sign-in, purchases, reply codes, change notices, home items and the
 * "continue" rows for the last video and exam. Before each test the stub server starts, uid 10001
 * is given a purchase of course 301, PageExtra is signed out and the static
 * CourseActivity.lastLoadedUid is reset. After each test the purchases are cleared. Tests that
 * edit a server JSON file keep the original and write it back in a finally block. opened and
 * openedIs read the last start request and are reused by the other test classes here.
 */
package com.obdera.g12e.math.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.data.CourseQueryStore;
import com.obdera.g12e.math.app.db.CourseRecordStore;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.app.ui.LoginActivity;
import com.obdera.g12e.math.course.entity.CwareVideo;
import com.obdera.g12e.math.download.ui.DownloadDetailActivity;
import com.obdera.g12e.math.exam.dao.ExamDao;
import com.obdera.g12e.math.exam.entity.ExamPaper;
import com.obdera.g12e.math.exam.task.ExamRecordStore;
import com.obdera.g12e.math.exam.ui.CenterActivity;
import com.obdera.g12e.math.exam.ui.ExamActivity;
import com.obdera.g12e.math.exam.ui.PaperActivity;
import com.obdera.g12e.math.player.PlayController;
import com.obdera.g12e.math.report.BaoGaoActivity;
import com.obdera.g12e.math.shopping.ui.XuanKeCenterActivity;
import com.obdera.host.AppDriver;
import com.obdera.server.Purchases;
import com.obdera.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Assigned in setUp; tests read and write the server's JSON files through it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The tests below expect uid 10001 to come out as a buyer of course 301 and uid 10002 not
        // to.
        Purchases.buy("10001", "301");
        // Starts every test signed out, which home(null, null) relies on.
        PageExtra.logout();
        // The field is static, so a value left by an earlier test would otherwise carry into this
        // one.
        CourseActivity.lastLoadedUid = "";
    }

    @After
    public void unbought() throws Exception {
        // Undoes setUp's purchase so it does not outlive the test.
        Purchases.clear();
    }

    /**
     * Signs in only when uid is given, with "sid" and "1" as the last two arguments. It then
     * starts the tab host and returns the embedded screen, which is the course tab when the host
     * first opens.
     */
    private CourseActivity home(String uid, String name) {
        if (uid != null) {
            PageExtra.login(uid, name, "sid", "1");
        }
        app.start(MainTabActivity.class, null);
        return (CourseActivity) app.screen();
    }

    /** The screen the app asked for last (not brought up: other areas' screens show what they are handed). */
    static Intent opened() {
        // Robolectric removes the intent it returns and gives null when none is left, so openedIs
        // would then throw a NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void openedIs(Class<?> type) {
        // Compares class names because the intent carries only a ComponentName, not a Class.
        assertEquals(type.getName(), opened().getComponent().getClassName());
    }

    private String toast(int id) {
        // Resolves a string resource so toast checks follow the app's strings rather than fixed
        // text.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void homeTakesTheMajorsSignedOutAndTheBoughtCourseOnceSignedIn() {
        home(null, null);
        // Signed out, the stored majors hold exactly one entry, and course 301 is chosen but not
        // bought.
        assertEquals(1, new CourseQueryStore(app.top()).getMajors().size());
        assertEquals("301", PageExtra.getCourseId());
        assertFalse(PageExtra.isBuy());
        app.tap("登录");
        // Login opens as a separate activity on top, not as an embedded tab screen.
        assertTrue(app.top() instanceof LoginActivity);
        app.type("login_username", "xiaoming");
        app.type("login_password", "123456");
        app.tap("login_submit");
        assertTrue(app.screen() instanceof CourseActivity);
        // Signing in as the buyer sets the bought flag and stores course 301 under that uid.
        assertTrue(PageExtra.isBuy());
        assertEquals("301", new CourseRecordStore(app.top()).getCourses("10001").get(0).getCourseId());
        app.tap("购买");
        // Only the request is checked; the store screen is never brought up.
        openedIs(XuanKeCenterActivity.class);

        // signed out in the 更多 tab and in again, the buyer keeps the course
        app.tap("settingText");
        // Signs out from the settings tab, then comes back to the course tab to sign in again.
        app.tap("setting_logout");
        app.tap("courseText");
        app.tap("登录");
        app.type("login_username", "xiaoming");
        app.type("login_password", "123456");
        app.tap("login_submit");
        app.tap("学习报告");
        // The report opens only for a signed-in buyer, so the purchase was found again after the
        // second sign-in.
        openedIs(BaoGaoActivity.class);
    }

    @Test
    public void subjectReplyCodesShowTheirMessagesAndLeaveTheCourseUnbought() {
        home("10002", "xiaohong");
        // A signed-in user without a purchase gets the course_error_nouser toast, and the course
        // stays 301 and unbought.
        assertEquals(toast(R.string.course_error_nouser), ShadowToast.getTextOfLatestToast());
        assertEquals("301", PageExtra.getCourseId());
        assertFalse(PageExtra.isBuy());
        // An unknown uid gets the same toast; the returned screen is used to feed reply codes
        // directly.
        CourseActivity home = home("99999", "nobody");
        assertEquals(toast(R.string.course_error_nouser), ShadowToast.getTextOfLatestToast());
        // Row 0 holds the codes and row 1 the expected toast in the same column. For example, i =
        // 2 passes "x" and expects course_subject_fault, while "-3" and "0" both expect
        // global_error_params.
        String[][] codes = {{"-3", "0", "x"}, {toast(R.string.global_error_params), toast(R.string.global_error_params),
                toast(R.string.course_subject_fault)}};
        for (int i = 0; i < 3; i++) {
            // Calls the handler directly with a failed result and a one-element list holding the
            // code string.
            home.handleSubjectResult(false, new ArrayList<Object>(Arrays.asList(codes[0][i])));
            assertEquals(codes[1][i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aChangeNoticeReloadsTheCoursesOnTheNextResume() throws Exception {
        CourseActivity home = home("10002", "xiaohong");
        assertFalse(PageExtra.isBuy());
        // Kept so the finally block can restore the file.
        JSONArray bought = server.readArray("course-bought.json");
        try {
            // Parsing a copy from toString leaves the kept array unchanged while the new purchase
            // row for 10002 is appended.
            server.writeArray("course-bought.json", new JSONArray(bought.toString())
                    .put(new JSONObject().put("uid", "10002").put("courseID", "301").put("dateEnd", "2030-12-31")));
            home.getContentResolver().notifyChange(CourseActivity.CHANGE_URI, null);
            // After the notice and all pending work has run, the flag is still false while home
            // stays in front.
            AppDriver.settle();
            assertFalse(PageExtra.isBuy());
            app.tap("小学数学思维专题讲座");
            app.top().finish();
            // Finishing the lecture screen and asking for the top screen returns to home, and
            // after that the purchase shows.
            app.top();
            assertTrue(PageExtra.isBuy());
        } finally {
            server.writeArray("course-bought.json", bought);
        }
    }

    @Test
    public void homeItemsOpenTheirScreensAndTheReportNeedsSignInAndPurchase() {
        home(null, null);
        // Each row pairs a home label with the screen class its tap must request.
        Object[][] items = {{"小学数学思维专题讲座", CwareActivity.class}, {"小学数学思维训练习题", CenterActivity.class},
                {"下载课程", DownloadDetailActivity.class}, {"更多学习记录", HistoryActivity.class}};
        for (Object[] item : items) {
            app.tap((String) item[0]);
            openedIs((Class<?>) item[1]);
        }
        app.tap("学习报告");
        // Signed out, the report only shows the please-login toast.
        assertEquals(toast(R.string.global_please_login), ShadowToast.getTextOfLatestToast());
        home("10002", "xiaohong");
        app.tap("学习报告");
        // Signed in without a purchase, the report asks for a purchase instead.
        assertEquals(toast(R.string.shopping_sorry_need_buy), ShadowToast.getTextOfLatestToast());
        home("10001", "xiaoming");
        app.tap("学习报告");
        openedIs(BaoGaoActivity.class);
    }

    @Test
    public void theLastVideoContinuesFromItsRecordOnWifi() {
        home("10001", "xiaoming");
        app.tap("小学数学思维专题讲座");
        app.tap("王老师：巧算加减法");
        // Inserts a local study record for video v2 of lecture 3011 under the signed-in uid.
        HistoryActivityTest.watched("3011", "v2", "2024-05-02 18:00:00");
        app.top().finish();
        app.top().finish();
        // Finishing the video list and then the lecture list brings home back, now showing the
        // recorded video and its lecture.
        app.top();
        assertTrue(app.texts().containsAll(Arrays.asList("拆数法", "第1讲 巧算加减法")));
        app.tap("拆数法");
        // With the default network, which is not wifi, playback is refused with the wifi toast.
        assertEquals(toast(R.string.global_please_use_wifi), ShadowToast.getTextOfLatestToast());
        shadowOf(app.top().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        app.tap("拆数法");
        Intent play = opened();
        assertEquals(PlayController.class.getName(), play.getComponent().getClassName());
        assertEquals("3011", play.getStringExtra("cwareID"));
        ArrayList<?> videos = (ArrayList<?>) play.getSerializableExtra("videos");
        // The index extra points into the videos list at the recorded video; a missing extra gives
        // -1 and get would throw.
        assertEquals("v2", ((CwareVideo) videos.get(play.getIntExtra("index", -1))).getVideoId());
    }

    @Test
    public void theLastExamContinuesItsPaperOrOpensThePaperList() {
        CourseActivity home = home("10001", "xiaoming");
        // The key joins uid and course, and the value starts with the center c1 and paper p1
        // inserted below.
        new ExamRecordStore(home).write("lastExam-10001-301", "c1-p1-2024-05-03 09:00:00");
        // The result is dropped, so the object is made only for what its construction does before
        // the raw inserts.
        new ExamDao(home);
        DatabaseManager.getInstance().getDatabase().execSQL("INSERT INTO exam_center VALUES ('c1', '301', '10001', '第一单元')");
        DatabaseManager.getInstance().getDatabase().execSQL("INSERT INTO exam_paper (paperId, centerId, name) VALUES ('p1', 'c1', '巧算测试')");
        app.tap("小学数学思维专题讲座");
        app.top().finish();
        app.top();
        // After home resumes, the last exam row shows the paper and center names from the inserted
        // rows.
        assertTrue(app.texts().containsAll(Arrays.asList("巧算测试", "第一单元")));
        app.tap("巧算测试");
        // With no local folder for the paper, the tap opens the paper list.
        openedIs(PaperActivity.class);
        // The folder is filesDir/301/c1-p1, built from course, center and paper; mkdirs returning
        // true shows it did not exist before.
        assertTrue(new File(home.getFilesDir(), "301/c1-p1").mkdirs());
        app.tap("巧算测试");
        Intent exam = opened();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        // Once that folder exists, the same tap opens the exam itself with paper p1 as a
        // serialized extra.
        assertEquals("p1", ((ExamPaper) exam.getSerializableExtra("paper")).getId());
    }
}
