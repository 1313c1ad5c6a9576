/*
 * Tests the lecture list screen opened from the course home item: which lectures each user sees,
 * the mobile-network rule for opening one, caching, and loading after a failure. The setup and
 * teardown match CourseActivityTest, so uid 10001 is a buyer of course 301 and each test starts
 * signed out. openLectures signs in if asked, starts the tab host, sets the network and taps the
 * home item. rename writes an edited lecture file to the server and returns the original so the
 * test can restore it.
 */
package com.obdera.g12e.math.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdera.frame.event.EventPoster;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.host.AppDriver;
import com.obdera.server.Purchases;
import com.obdera.server.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CwareActivityTest {

    private final AppDriver app = new AppDriver();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Purchases.buy("10001", "301");
        PageExtra.logout();
        CourseActivity.lastLoadedUid = "";
    }

    @After
    public void unbought() throws Exception {
        Purchases.clear();
    }

    /**
     * The network is set after the tab host starts, so the chosen state is in place when the
     * lecture item is tapped.
     */
    private void openLectures(String uid, boolean online) {
        if (uid != null) {
            PageExtra.login(uid, "", "sid", "1");
        }
        app.start(MainTabActivity.class, null);
        online(online);
        app.tap("小学数学思维专题讲座");
    }

    static void online(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the device offline; otherwise it is a connected mobile
        // network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, true) : null);
    }

    /** Renames the lecture 3011 on the server; returns the data as it was. */
    private JSONArray rename(String name) throws Exception {
        JSONArray lectures = server.readArray("course-lectures.json");
        // The copy is parsed from toString, so the returned original stays unedited.
        JSONArray renamed = new JSONArray(lectures.toString());
        // Only the first lecture entry is renamed.
        renamed.getJSONObject(0).put("teacherName", name);
        server.writeArray("course-lectures.json", renamed);
        return lectures;
    }

    @Test
    public void signedOutSeesTheFreeLecturesAndOpensOnlyThoseOpenOnMobile() {
        openLectures(null, true);
        assertTrue(app.top() instanceof CwareActivity);
        assertTrue(app.texts().containsAll(Arrays.asList("王老师：巧算加减法", "王老师：图形计数")));
        // Signed out, the list shows two lectures and leaves out the third.
        assertFalse(app.texts().contains("李老师：找规律"));
        app.tap("王老师：图形计数");
        // This lecture is refused on mobile data with the course_mobile_open_off toast, while the
        // next one opens.
        assertEquals(app.top().getString(R.string.course_mobile_open_off), ShadowToast.getTextOfLatestToast());
        app.tap("王老师：巧算加减法");
        Intent video = CourseActivityTest.opened();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The video screen receives the lecture as a serialized CwareInfo extra with id 3011.
        assertEquals("3011", ((CwareInfo) video.getSerializableExtra("cware_extra")).getCwareId());
    }

    @Test
    public void aBuyerSeesAllLecturesFromTheCacheUntilTheyGoStale() throws Exception {
        openLectures("10001", true);
        // A buyer sees all three lectures.
        assertTrue(app.texts().containsAll(Arrays.asList("王老师：巧算加减法", "李老师：找规律", "王老师：图形计数")));
        JSONArray lectures = rename("王老师：凑整巧算");
        try {
            app.top().finish();
            app.tap("小学数学思维专题讲座");
            // Reopening after the server rename still shows the old name, so the list came from
            // the cache.
            assertTrue(app.texts().contains("王老师：巧算加减法"));
            app.top().finish();
            // After this event is posted, the next open loads from the server and shows the new
            // name.
            EventPoster.post("cware_301");
            app.tap("小学数学思维专题讲座");
            assertTrue(app.texts().contains("王老师：凑整巧算"));
        } finally {
            server.writeArray("course-lectures.json", lectures);
        }
    }

    @Test
    public void offlineShowsTheErrorThenRetryAndPullLoadFromTheServer() throws Exception {
        openLectures(null, false);
        // Offline, loading shows both the no_internet toast and the in-page error text.
        assertEquals(app.top().getString(R.string.global_no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(app.texts().contains("很抱歉,数据加载失败,请稍后重试"));
        app.tap("重试");
        // Retrying while still offline only repeats the toast.
        assertEquals(app.top().getString(R.string.global_no_internet), ShadowToast.getTextOfLatestToast());
        online(true);
        app.tap("重试");
        assertFalse(app.texts().contains("很抱歉,数据加载失败,请稍后重试"));
        assertTrue(app.texts().contains("王老师：巧算加减法"));
        JSONArray lectures = rename("王老师：凑整巧算");
        try {
            // The pull header is found by its text prefix; get() throws if no such text is shown.
            // The refresh then reaches the server past the cache.
            app.tap(app.texts().stream().filter(t -> t.startsWith("点击刷新")).findFirst().get());
            assertTrue(app.texts().contains("王老师：凑整巧算"));
        } finally {
            server.writeArray("course-lectures.json", lectures);
        }
    }
}
