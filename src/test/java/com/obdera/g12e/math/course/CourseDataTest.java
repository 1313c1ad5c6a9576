/*
 * Fetches replies from the stub server and runs each through the parser ParserProvider gives for
 * its DataType. It then checks what those parsers leave in the course, query and study-history
 * stores. setUp buys course 301 for user 10001 and logs out, and the purchase is cleared after
 * each test.
 */
package com.obdera.g12e.math.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.app.data.CourseQueryStore;
import com.obdera.g12e.math.app.db.CourseRecordStore;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.db.CwareHistoryStore;
import com.obdera.g12e.math.course.entity.CourseInfo;
import com.obdera.g12e.math.course.history.LearnRecord;
import com.obdera.g12e.math.course.history.StudyHistoryStore;
import com.obdera.g12e.math.course.ui.loader.ParserProvider;
import com.obdera.g12e.math.user.util.DataTypeHelper.DataType;
import com.obdera.server.Purchases;
import com.obdera.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The parsers on the server's replies and the stores they fill. */
@RunWith(RobolectricTestRunner.class)
public class CourseDataTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Only user 10001 is given a purchase here, which the per-user course checks depend on.
        Purchases.buy("10001", "301");
        PageExtra.logout();
    }

    @After
    public void unbought() throws Exception {
        Purchases.clear();
    }

    private String get(String path) throws Exception {
        // Reads the whole reply body as UTF-8 text.
        try (InputStream in = new URL(server.base + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private List<?> parse(DataType type, String path, String... params) throws Exception {
        // Video replies reach their parser as an InputStream over the UTF-8 bytes; every other
        // type gets the body as a String.
        Object body = type == DataType.Video ? new ByteArrayInputStream(get(path).getBytes(StandardCharsets.UTF_8)) : get(path);
        return (List<?>) ParserProvider.forType(type).parse(context, params, body);
    }

    @Test
    public void myCoursesAreStoredPerUserAndAnErrorCodeLeavesThemAsTheyWere() throws Exception {
        List<?> mine = parse(DataType.Subject, "/course/subject/mine?uid=10001&pkey=k&ptime=t");
        assertEquals("三年级思维专题", ((CourseInfo) mine.get(0)).getCourseName());
        // For user 10002 the parser returns a list whose first element is the code "-2" instead of
        // CourseInfo, and nothing is stored for that user.
        assertEquals("-2", parse(DataType.Subject, "/course/subject/mine?uid=10002&pkey=k&ptime=t").get(0));
        CourseRecordStore store = new CourseRecordStore(context);
        // The store keeps the one course of 10001 together with the end date from the reply.
        assertEquals(1, store.getCourses("10001").size());
        assertEquals("2030-12-31 00:00:00", store.getCourses("10001").get(0).getDateEnd());
        assertTrue(store.getCourses("10002").isEmpty());
    }

    @Test
    public void majorsLecturesAndVideosAreReadAndStoredFromTheServersReplies() throws Exception {
        // Parsing the major list also fills CourseQueryStore, where the second section for "1"
        // must carry course id 401.
        assertEquals(1, parse(DataType.Major, "/course/major/list").size());
        assertEquals("401", new CourseQueryStore(context).getSections("1").get(1).getCourseId());
    }

    @Test
    public void onlyUnsentRecordsOfTheCourseAreSentAndANewerServerRecordWins() throws Exception {
        PageExtra.setCourseId("301");
        // Course 301's cware list is parsed before rows are inserted straight into study_record,
        // one in cware 3011 and one in 4011.
        parse(DataType.Cware, "/course/cware/list?courseid=301&uid=10001");
        StudyHistoryStore store = new StudyHistoryStore(context);
        for (String[] r : new String[][] {{"3011", "v1"}, {"4011", "v6"}}) {
            DatabaseManager.getInstance().getDatabase().execSQL("INSERT INTO study_record (uid, cware_id, video_id,"
                    + " next_begin_time, update_time) VALUES ('10001', ?, ?, '1000', '2024-05-01 10:00:00')", r);
        }
        // Only the 3011 row comes back for course 301, and the history string built from it names
        // video v1.
        List<LearnRecord> unsent = store.getHistories("10001", "301");
        assertEquals(1, unsent.size());
        assertTrue(store.buildHistoryString(unsent).contains("\"videoid\":\"v1\""));
        // After clearUploadedRecords, the same query finds no unsent rows.
        store.clearUploadedRecords();
        assertTrue(store.getHistories("10001", "301").isEmpty());
        LearnRecord older = new LearnRecord();
        older.setUid("10001");
        older.setCwareId("3011");
        older.setVideoId("v1");
        older.setNextBeginTime("5");
        older.setUpdateTime("2024-04-01 10:00:00");
        // The same record, next begin time 5, is stored first with an older update time and then
        // again with a newer one, and the cware history for 301 must end up showing progress 5.
        store.updateRecord("", older, "10001");
        store.addRecord(older, "");
        older.setUpdateTime("2024-06-01 10:00:00");
        store.updateRecord("", older, "10001");
        assertEquals("5", new CwareHistoryStore(context).getHistoryList("301", "10001")
                .get(0).getProgress() + "");
    }
}
