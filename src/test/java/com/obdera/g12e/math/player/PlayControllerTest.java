/*
 * Drives PlayController, the lecture's video screen, over the course rows and videos that
 * Lecture.store() writes before each test. The first test opens the paid video as the buyer and
 * adds and deletes a note. It then opens the question screen with the video's ids and pauses the
 * activity so the last position and a history row get written. The second test signs out and
 * checks that the unpaid video is neither loaded on start nor on a tap, while the free one plays.
 * As the asserted URLs show, list position 1 holds v1 and position 2 holds v2.
 */
package com.obdera.g12e.math.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.obdera.frame.cwarepackage.download.UrlBuilder;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConstants;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.data.CwareVideoStore;
import com.obdera.g12e.math.course.db.CwareHistoryStore;
import com.obdera.g12e.math.faq.ui.FaqAskLandscapeActivity;
import com.obdera.host.AppDriver;
import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayControllerTest {

    @Before
    public void store() throws Exception {
        // Both steps run before every test, so each test starts from the signed-in buyer of course
        // 301 with its two saved videos.
        StubServer.start();
        Lecture.store();
    }

    @Test
    public void buyerPlaysTakesNotesAsksAndKeepsTheRecord() throws Exception {
        // setup() runs the activity through create, start and resume; the index 2 from
        // Lecture.player picks v2.
        ActivityController<PlayController> run = Robolectric.buildActivity(PlayController.class, Lecture.player(2)).setup();
        PlayController player = run.get();
        String uri = shadowOf((VideoView) player.findViewById(R.id.player_video)).getVideoURIString();
        // The URI joins the media host, the lecture's cwareUrl, the video id with .mp4 and the
        // sid1 session that Lecture.store() logs in with.
        assertEquals(UrlBuilder.mediaHost() + "/cware/3011/v2.mp4?sid=sid1", uri);
        // The title is the lecture name and the video name with one space between them.
        assertEquals("第1讲 巧算加减法 拆数法", ((TextView) player.findViewById(R.id.player_title)).getText().toString());
        assertEquals(player.getResources().getColor(R.color.main_videolist_last), nameColor(player, 2));

        ((EditText) player.findViewById(R.id.player_note_input)).setText("三角形按大小分类数");
        // Adding a note creates the noteText view; tapping it shows the delete bar, and delete
        // removes the view, so the lookup below returns null.
        player.findViewById(R.id.player_note_add).performClick();
        AppDriver.settle();
        player.findViewById(R.id.noteText).performClick();
        AppDriver.settle();
        assertTrue(player.findViewById(R.id.delete_see_course).isShown());
        player.findViewById(R.id.delete).performClick();
        AppDriver.settle();
        assertNull(player.findViewById(R.id.noteText));

        player.findViewById(R.id.player_ask).performClick();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FaqAskLandscapeActivity.class.getName(), ask.getComponent().getClassName());
        // siteCourseID is the current course 301, QNo is the playing video's id, and url is the
        // same URI the player loaded.
        assertEquals("301", ask.getStringExtra("siteCourseID"));
        assertEquals("v2", ask.getStringExtra("QNo"));
        assertEquals(uri, ask.getStringExtra("url"));

        // The two reads below come after pause(), so they see what pausing stored: the played
        // index in the course map and the video name in the history.
        run.pause();
        Map<String, Object> last = new CwareVideoStore(player).loadCourseMap("10001", AppConstants.APP_TYPE, "1");
        assertEquals(2, ((Object[]) last.get("objArray"))[0]);
        assertEquals("拆数法", new CwareHistoryStore(player).getHistoryList("301", "10001").get(0).getVideoName());
    }

    @Test
    public void signedOutUserIsRefusedAnUnpaidVideo() {
        // With the user signed out, opening at index 2 shows the not-bought toast and sets no URI.
        PageExtra.logout();
        PlayController player = new AppDriver().start(PlayController.class, Lecture.player(2));
        VideoView video = (VideoView) player.findViewById(R.id.player_video);
        assertEquals(player.getString(R.string.course_not_buy_course_video), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(video).getVideoURIString());
        assertEquals(player.getResources().getColor(R.color.main_videolist_no), nameColor(player, 2));
        // A tap on the unpaid row still leaves the video empty, while a tap on row 1 loads v1,
        // whose URL has no sid.
        Lecture.tapRow(player, R.id.player_videolist, 2);
        assertNull(shadowOf(video).getVideoURIString());
        Lecture.tapRow(player, R.id.player_videolist, 1);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/cware/3011/v1.mp4"));
    }

    /** The colour the video list gives a video's name: playing, unpaid or plain. */
    static int nameColor(PlayController player, int position) {
        // The row is built fresh from the adapter, so the colour can be read whether or not the
        // list has laid out its children.
        ListView list = (ListView) player.findViewById(R.id.player_videolist);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.videoname)).getCurrentTextColor();
    }
}
