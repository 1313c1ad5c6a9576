/*
 * Tests the study history screen: local watch records are sent to the server, the server's records
 * are then listed, and a listed video plays on wifi only. watched writes a record straight into
 * the local study_record table the way the player would. The other test checks the empty-list tip.
 * The setup and teardown match CourseActivityTest.
 */
package com.obdera.g12e.math.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CwareVideo;
import com.obdera.g12e.math.course.history.StudyHistoryStore;
import com.obdera.g12e.math.player.PlayController;
import com.obdera.host.AppDriver;
import com.obdera.server.Purchases;
import com.obdera.server.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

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

    /** A watched video, as the player keeps it (not sent yet). */
    static void watched(String cwareId, String videoId, String time) {
        // Uses the current uid and major from PageExtra, so a user must be signed in first. Values
        // are bound through placeholders, with next_begin_time fixed at '60000'.
        DatabaseManager.getInstance().getDatabase().execSQL("INSERT INTO study_record (uid, major_id, cware_id, video_id,"
                + " next_begin_time, update_time) VALUES (?, ?, ?, ?, '60000', ?)",
                new Object[] {PageExtra.getUid(), PageExtra.getMajorId(), cwareId, videoId, time});
    }

    @Test
    public void aBuyersRecordsAreSentThenTheServersAreFetchedListedAndPlayed() throws Exception {
        PageExtra.login("10001", "xiaoming", "sid", "1");
        app.start(MainTabActivity.class, null);
        app.tap("小学数学思维专题讲座");
        app.tap("王老师：巧算加减法");
        watched("3011", "v2", "2024-05-02 18:00:00");
        // Finishing the video list and the lecture list returns to the course home screen.
        app.top().finish();
        app.top().finish();
        // Kept so the file can be restored once the sent record has been checked.
        JSONArray history = server.readArray("course-history.json");
        try {
            app.tap("更多学习记录");
            assertTrue(app.top() instanceof HistoryActivity);
            // For uid 10001 the sent record is the second entry on the server, with videoid v2.
            assertEquals("v2", server.select("course-history.json", "uid", "10001").getJSONObject(1).getString("videoid"));
            // Once sent, no local records are left for that user and course.
            assertTrue(new StudyHistoryStore(app.top()).getHistories("10001", "301").isEmpty());
            // The list is built from the server's records, showing lectures and their videos.
            assertTrue(app.texts().containsAll(Arrays.asList("第1讲 巧算加减法", "拆数法", "第2讲 找规律")));
        } finally {
            // Restored before playback, which does not need the server file.
            server.writeArray("course-history.json", history);
        }
        app.tap("拆数法");
        // Checked against literal text here, not the resource string, and with the default
        // non-wifi network.
        assertEquals("请修改只在wifi下播放设置", ShadowToast.getTextOfLatestToast());
        shadowOf(app.top().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        app.tap("拆数法");
        Intent play = CourseActivityTest.opened();
        assertEquals(PlayController.class.getName(), play.getComponent().getClassName());
        ArrayList<?> videos = (ArrayList<?>) play.getSerializableExtra("videos");
        // The index extra selects v2 in the passed videos list.
        assertEquals("v2", ((CwareVideo) videos.get(play.getIntExtra("index", -1))).getVideoId());
    }

    @Test
    public void withoutRecordsTheTipShows() {
        PageExtra.login("10002", "xiaohong", "sid", "1");
        app.start(MainTabActivity.class, null);
        app.tap("更多学习记录");
        // Uid 10002 has no records, so the tip view is visible.
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.tv_tips).getVisibility());
    }
}
