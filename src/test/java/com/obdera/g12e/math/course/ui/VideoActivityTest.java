/*
 * Tests the video list screen of one lecture: where the list comes from, the network and purchase
 * checks before playback, the login and buy dialogs, retry and pull loading, and the title button
 * that opens downloads. The setup and teardown match CourseActivityTest, so 10001 is a buyer and
 * 10002 is not. openVideos signs in if asked and opens lecture 3011's videos from home. network
 * sets or removes the active network, and confirmDialog presses the positive button of the latest
 * dialog.
 */
package com.obdera.g12e.math.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.app.ui.LoginActivity;
import com.obdera.g12e.math.course.data.CwareVideoStore;
import com.obdera.g12e.math.download.ui.DownLoadListActivity;
import com.obdera.g12e.math.player.PlayController;
import com.obdera.g12e.math.shopping.ui.XuanKeCenterActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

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

    private void openVideos(String uid) {
        if (uid != null) {
            PageExtra.login(uid, "", "sid", "1");
        }
        app.start(MainTabActivity.class, null);
        app.tap("小学数学思维专题讲座");
        app.tap("王老师：巧算加减法");
    }

    private static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Any negative type means no active network; otherwise a connected network of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
    }

    private String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles so the work started by the click has run before the next check.
        AppDriver.settle();
    }

    @Test
    public void theVideosComeFromTheServerAndAreKeptOnTheDevice() throws Exception {
        openVideos("10001");
        assertTrue(app.top() instanceof VideoActivity);
        // The texts show the lecture title, two section headers and their videos.
        assertTrue(app.texts().containsAll(Arrays.asList("第1讲 巧算加减法", "第一节", "凑整法", "拆数法", "第二节", "练习讲解")));
        // Five videos of lecture 3011 are stored on the device for uid 10001.
        assertEquals(5, new CwareVideoStore(app.top()).getVideos("3011", "1", "10001").size());
        JSONArray videos = server.readArray("course-videos.json");
        try {
            // With the server list emptied, reopening still shows the videos, so they come from
            // the device store.
            server.writeArray("course-videos.json", new JSONArray());
            app.top().finish();
            app.tap("王老师：巧算加减法");
            assertTrue(app.texts().contains("凑整法"));
        } finally {
            server.writeArray("course-videos.json", videos);
        }
    }

    @Test
    public void aFreeOrBoughtVideoPlaysOnWifiElseTheLoginOrBuyDialogOpens() {
        openVideos(null);
        app.tap("凑整法");
        // The default network is not wifi, so the free video is refused with the wifi toast.
        assertEquals(toast(R.string.global_please_use_wifi), ShadowToast.getTextOfLatestToast());
        network(-1);
        app.tap("凑整法");
        // With no network the refusal is the no_internet toast.
        assertEquals(toast(R.string.global_no_internet), ShadowToast.getTextOfLatestToast());
        network(ConnectivityManager.TYPE_WIFI);
        app.tap("凑整法");
        Intent play = CourseActivityTest.opened();
        assertEquals(PlayController.class.getName(), play.getComponent().getClassName());
        assertEquals("c3011", play.getStringExtra("cwID"));
        // On wifi the player gets the cware id c3011 and index 1 for the tapped video.
        assertEquals(1, play.getIntExtra("index", -1));
        app.tap("拆数法");
        // A video that is not free asks first, and confirming sends a signed-out user to login.
        confirmDialog();
        CourseActivityTest.openedIs(LoginActivity.class);

        app.top().finish();
        // Finishes the video and lecture lists to get back to home before signing in as 10002.
        app.top().finish();
        openVideos("10002");
        app.tap("拆数法");
        confirmDialog();
        // For a signed-in non-buyer the same confirmation leads to the store instead.
        CourseActivityTest.openedIs(XuanKeCenterActivity.class);

        app.top().finish();
        app.top().finish();
        openVideos("10001");
        network(ConnectivityManager.TYPE_WIFI);
        app.tap("拆数法");
        // For the buyer on wifi the paid video plays with no dialog.
        CourseActivityTest.openedIs(PlayController.class);
    }

    @Test
    public void retryAndPullLoadFromTheServerAndTheTitleOpensTheDownloads() throws Exception {
        PageExtra.login("10001", "", "sid", "1");
        app.start(MainTabActivity.class, null);
        app.tap("小学数学思维专题讲座");
        app.top();
        // The network is removed just before the lecture is tapped, so the video list's own load
        // fails.
        network(-1);
        app.tap("王老师：巧算加减法");
        app.top();
        assertEquals(toast(R.string.global_no_internet), ShadowToast.getTextOfLatestToast());
        network(ConnectivityManager.TYPE_MOBILE);
        // Mobile data is enough for loading the list; retry fills it.
        app.tap("重试");
        assertTrue(app.texts().contains("凑整法"));
        JSONArray videos = server.readArray("course-videos.json");
        try {
            JSONArray renamed = new JSONArray(videos.toString());
            renamed.getJSONObject(0).put("videoName", "凑整巧算");
            server.writeArray("course-videos.json", renamed);
            // The pull header is found by prefix; the refresh must replace the old video name with
            // the new one.
            app.tap(app.texts().stream().filter(t -> t.startsWith("点击刷新")).findFirst().get());
            assertTrue(app.texts().contains("凑整巧算"));
            assertFalse(app.texts().contains("凑整法"));
        } finally {
            server.writeArray("course-videos.json", videos);
        }
        app.tap("rightButton");
        Intent downloads = CourseActivityTest.opened();
        assertEquals(DownLoadListActivity.class.getName(), downloads.getComponent().getClassName());
        // The title's right button requests the download list for lecture 3011.
        assertEquals("3011", downloads.getStringExtra("cwareID"));
    }
}
