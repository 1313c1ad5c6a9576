/*
 * Tests course downloads: the list of downloadable lectures, downloading a video by running
 * DownloadService inside the test, how the files are stored, playing the stored copy, deleting it,
 * and refusing a download for a non-buyer or on mobile data. Each test starts the stub server and
 * clears DownloadManager's tasks. runService stands in for the system by running the started
 * service until it stops itself, and other tests may reuse it. The Lecture helpers set up the
 * stored lecture, the network and row taps.
 */
package com.obdera.g12e.math.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.VideoView;

import com.obdera.frame.cwarepackage.download.DownloadManager;
import com.obdera.frame.cwarepackage.download.DownloadService;
import com.obdera.frame.cwarepackage.download.db.DownloadDb;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.ui.CourseActivity;
import com.obdera.g12e.math.course.ui.MainTabActivity;
import com.obdera.g12e.math.download.ui.DownLoadListActivity;
import com.obdera.g12e.math.download.ui.DownloadDetailActivity;
import com.obdera.g12e.math.player.Lecture;
import com.obdera.g12e.math.player.PlayController;
import com.obdera.host.AppDriver;
import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final AppDriver app = new AppDriver();
    /**
     * The shadow application records the services the app starts.
     */
    private final ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void store() throws Exception {
        StubServer.start();
        // Clears tasks so an earlier test's downloads do not show up.
        DownloadManager.clearTasks();
    }

    /** Runs the service the app started until it stops itself, as the device would. */
    public static DownloadService runService(Intent start) {
        // Fails early if the app started some other service.
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // create() only builds the service with the start intent and runs onCreate.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().get();
        // Gives the service up to 30000 ms, settling pending work on each pass until it stops
        // itself.
        long end = System.currentTimeMillis() + 30000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
            AppDriver.settle();
        }
        // One more settle lets the work queued by the stop run before the check.
        AppDriver.settle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void firstOpenAfterASignInLoadsTheFreeLecturesAndTheirVideos() {
        PageExtra.login("10001", "xiaoming", "sid1", "1");
        // The static field is reset so the first open after this sign-in loads the courses.
        CourseActivity.lastLoadedUid = "";
        Lecture.network(ConnectivityManager.TYPE_WIFI);
        app.start(MainTabActivity.class, null);
        app.tap("下载课程");
        // The download list shows only lectures 1 and 3, each with 0 videos downloaded.
        assertEquals(Arrays.asList("下载课程", "第1讲 巧算加减法", "已下载 0 个视频", "第3讲 图形计数", "已下载 0 个视频"),
                app.texts());
        app.tap("第1讲 巧算加减法");
        // Opening a lecture lists its three videos, all marked not downloaded.
        assertEquals(Arrays.asList("第1讲 巧算加减法", "凑整法", "未下载，点击下载", "拆数法", "未下载，点击下载", "练习讲解",
                "未下载，点击下载"), app.texts());
    }

    @Test
    public void buyerDownloadsAVideoAndPlaysItFromTheDevice() throws Exception {
        Lecture.store();
        Lecture.network(ConnectivityManager.TYPE_WIFI);
        app.start(DownloadDetailActivity.class, null);
        assertTrue(app.texts().contains("第1讲 巧算加减法"));
        Lecture.tapRow(app.top(), R.id.download_list, 0);
        assertTrue(app.top() instanceof DownLoadListActivity);
        // This stored lecture lists two videos.
        assertEquals(Arrays.asList("第1讲 巧算加减法", "凑整法", "未下载，点击下载", "拆数法", "未下载，点击下载"), app.texts());
        DownLoadListActivity list = (DownLoadListActivity) app.top();
        // The row at position 1 is the video whose status turns to downloaded after the run below.
        Lecture.tapRow(list, R.id.download_list, 1);
        // Before the service runs, the row already shows 0% progress and can be paused.
        assertTrue(app.texts().contains("下载中 0%，点击暂停"));
        runService(device.getNextStartedService());
        assertEquals(Arrays.asList("第1讲 巧算加减法", "凑整法", "未下载，点击下载", "拆数法", "已下载，长按删除"), app.texts());

        // The save folder for lecture 3011 and video v2, as recorded by DownloadDb.
        File dir = new File(new DownloadDb().getSavePath("3011", "v2"));
        byte[] video = Files.readAllBytes(Paths.get("stubs/data/media/v2.mp4"));
        assertFalse(new File(dir, "videofile.mp4").exists());
        // The stored data file is not a byte-for-byte copy of the served media, and no plain mp4
        // is kept.
        assertFalse(Arrays.equals(video, Files.readAllBytes(new File(dir, "videofile.dat").toPath())));
        // A paper.dat file is saved next to the video.
        assertTrue(new File(dir, "paper.dat").isFile());

        Lecture.network(ConnectivityManager.TYPE_MOBILE);
        PlayController player = app.start(PlayController.class, Lecture.player(2));
        VideoView view = (VideoView) player.findViewById(R.id.player_video);
        for (long end = System.currentTimeMillis() + 5000; shadowOf(view).getVideoPath() == null
                && System.currentTimeMillis() < end; ) {
            AppDriver.settle();
        }
        assertNull(shadowOf(view).getVideoURIString());
        // The player plays a local file with no URI, and that file holds the original media bytes
        // even on mobile data.
        assertArrayEquals(video, Files.readAllBytes(Paths.get(shadowOf(view).getVideoPath())));

        // A long click at position 1 deletes the download of that same video.
        list.onItemLongClick(null, null, 1, 1);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(dir.exists());
        // The database no longer gives a save path for the video.
        assertEquals("", new DownloadDb().getSavePath("3011", "v2"));
    }

    @Test
    public void unpaidVideoForANonBuyerAndMobileDataAreRefused() {
        Lecture.store();
        PageExtra.setBuy(false);
        Bundle bundle = new Bundle();
        bundle.putString("classTitle", "第1讲 巧算加减法");
        bundle.putString("cwareID", "3011");
        bundle.putString("cwareurl", "/cware/3011");
        bundle.putString("cwid", "c3011");
        // The list is started directly with the lecture's extras while the user is marked as not
        // having bought it.
        DownLoadListActivity list = app.start(DownLoadListActivity.class, new Intent().putExtras(bundle));
        Lecture.network(ConnectivityManager.TYPE_WIFI);
        Lecture.tapRow(list, R.id.download_list, 1);
        assertEquals(list.getString(R.string.course_not_buy_course_video), ShadowToast.getTextOfLatestToast());
        // No service start was requested after the refusal.
        assertNull(device.getNextStartedService());

        PageExtra.setBuy(true);
        Lecture.network(ConnectivityManager.TYPE_MOBILE);
        Lecture.tapRow(list, R.id.download_list, 1);
        // For a buyer on mobile data, the refusal is the wifi toast instead.
        assertEquals(list.getString(R.string.global_please_use_wifi), ShadowToast.getTextOfLatestToast());
        assertNull(device.getNextStartedService());
        // The row keeps its not-downloaded status.
        assertTrue(app.texts().contains("未下载，点击下载"));
    }
}
