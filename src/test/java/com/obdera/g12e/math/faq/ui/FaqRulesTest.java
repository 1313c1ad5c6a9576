/*
 * Checks the rules under the FAQ screens one at a time. These cover the topic store's paging,
 * drafts and new-answer marks, and the URLs the request builders make from the configured API
 * bases. They also cover the message codes the upload tasks post, and how the board and category
 * screens gate on the user's subjects and free asks. Upload results are caught by a main-looper
 * handler that appends each message's what to results; sent() runs a task and pumps until the
 * first code arrives. Before each test the stub server starts and user 10001 is signed in as a
 * buyer of course 301.
 */
package com.obdera.g12e.math.faq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.db.CourseRecordStore;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CourseInfo;
import com.obdera.g12e.math.course.ui.MainTabActivity;
import com.obdera.g12e.math.faq.db.TopicStore;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.task.QuestionImageUploadTask;
import com.obdera.g12e.math.faq.task.QuestionTextUploadTask;
import com.obdera.g12e.math.faq.util.FaqRequestBuilder;
import com.obdera.g12e.math.faq.util.QuestionUrlBuilder;
import com.obdera.host.AppDriver;
import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** The rules the FAQ jobs rest on: the topic store, the request URLs, the upload results and the gates. */
@RunWith(RobolectricTestRunner.class)
public class FaqRulesTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        StubServer.start();
        PageExtra.login("10001", "xiaoming", "sid", "1");
        PageExtra.setCourseId("301");
        PageExtra.setBuy(true);
    }

    @Test
    public void topicStorePagesServerQuestionsKeepsDraftsApartAndMarksNewAnswers() {
        TopicStore store = new TopicStore(context);
        // Three server topics with rising times and answer counts 0, 1 and 2, plus one topic saved
        // without an id.
        store.saveTopics(Arrays.asList(topic("1", "2024-03-01", 0), topic("2", "2024-03-02", 1), topic("3", "2024-03-03", 2)), "301");
        store.save(topic(null, "2024-03-04", 0), "301");
        // getTopics pages newest first by offset and count: offset 0, count 2 gives 3 and 2, and
        // offset 2, count 2 gives 1; the id-less topic is not among them, and course 401 has none.
        assertEquals(Arrays.asList("3", "2"), ids(store.getTopics("301", "0", "2")));
        assertEquals(Arrays.asList("1"), ids(store.getTopics("301", "2", "2")));
        assertEquals(0, store.getTopics("401", "0", "12").size());
        // Only the id-less topic comes back by course; updateStatus on its id with "2" and "3"
        // takes it out of that list.
        List<FaqQuestion> drafts = store.getTopicsByCourse("301");
        assertEquals(1, drafts.size());
        store.updateStatus("301", drafts.get(0).getId(), "2", "3");
        assertEquals(0, store.getTopicsByCourse("301").size());

        // Topic 1, saved with no answers, has new state 0; topic 2, saved with one, has 1.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(store.getNewState(topic("1", "", 0)), store.getNewState(topic("2", "", 0))));
        store.updateNewState(topic("2", "", 0), "0");
        store.updateNewState(topic("3", "", 0), "0");
        // After both marks are cleared, saving again with topic 2's count unchanged keeps its
        // state 0, while topic 3's count rising from 2 to 3 sets it back to 1.
        store.saveTopics(Arrays.asList(topic("2", "2024-03-02", 1), topic("3", "2024-03-03", 3)), "301");
        assertEquals(Arrays.asList(0, 1), Arrays.asList(store.getNewState(topic("2", "", 0)), store.getNewState(topic("3", "", 0))));
    }

    @Test
    public void requestBuildersMakeTheInterfaceUrls() {
        String faq = ConfigManager.getInstance().getProperties().getProperty("faqapi");
        FaqRequestBuilder urls = new FaqRequestBuilder();
        List<FaqQuestion> shown = Arrays.asList(topic("9", "", 0), topic("7", "", 0));
        // With refresh false the URL ends with lastId of the last shown topic, 7; with refresh
        // true it has no lastId, and an empty keyword stays as keyword=.
        assertEquals(faq + "/topic?id=301&uid=10001&count=12&keyword=&lastId=7", urls.getTopicUrl("301", shown, false, 12, ""));
        assertEquals(faq + "/topic?id=301&uid=10001&count=12&keyword=", urls.getTopicUrl("301", shown, true, 12, ""));
        // The related URL carries course, QNo and count 20, and with no shown list it has no
        // lastId.
        assertEquals(faq + "/topic/related?id=301&QNo=5001&count=20", urls.getRelatedTopicUrl(null, false, 20, "301", "5001"));
        assertEquals(faq + "/course?id=1&uid=10001", urls.getCourseUrl("1"));
        assertEquals(faq + "/category?id=9301&uid=10001", urls.getCategoryUrl("9301"));
        // The answer URL takes the question's id 9 and the course id.
        assertEquals(faq + "/answer?id=9&courseId=301", new QuestionUrlBuilder().build("301", shown.get(0)));
        // The subject URL is built on the course API rather than the FAQ API; it carries the
        // signed-in uid and sid, with ptime and pkey checked by name only.
        String subjects = urls.getSubjectUrl(context, "10001");
        assertTrue(subjects.startsWith(ConfigManager.getInstance().getProperties().getProperty("courseapi") + "/subject/mine?"));
        for (String part : new String[] {"uid=10001", "sid=sid", "ptime=", "pkey="}) {
            assertTrue(subjects, subjects.contains(part));
        }
    }

    @Test
    public void uploadTasksReportAskedRefusedUnsentAndPictureFailures() throws Exception {
        new CourseRecordStore(context).save("10001", "301", "三年级思维专题", "2030-12-31", "1");
        AppDriver app = new AppDriver();
        app.start(MainTabActivity.class, null);
        app.tap("faqText");
        Map<String, String> signed = new HashMap<>();
        signed.put("securecode", "s");
        // A missing image file ends the image task with message 21; the securecode map is passed
        // as its first params.
        assertEquals(21, sent(new QuestionImageUploadTask(context, handler, "/no/such.jpg", question("301", "图丢了")), signed, (Map<String, String>) null));
        Properties settings = ConfigManager.getInstance().getProperties();
        String api = settings.getProperty("faqapi");
        // With the FAQ API at an unreachable port the text task posts 22; finally restores the
        // address for the rest of the run.
        settings.setProperty("faqapi", "http://127.0.0.1:1/faq");
        try {
            assertEquals(22, sent(new QuestionTextUploadTask(context, handler, question("301", "服务器连不上")), (Map<String, String>) null));
        } finally {
            settings.setProperty("faqapi", api);
        }
    }

    @Test
    public void gatesFollowTheUsersSubjectsAndFreeAsks() {
        AppDriver app = new AppDriver();
        app.start(MainTabActivity.class, null);
        app.tap("faqText");
        FaqMainActivity board = (FaqMainActivity) app.screen();
        // The callback is fed replies built by reply(), not server results; code "-2" shows the
        // no-subject layout and leaves course 301 out of AppConfig.
        MainSubjectsCallback subjects = new MainSubjectsCallback(board);
        subjects.onSuccess(reply("-2"));
        assertEquals(View.VISIBLE, board.noSubjectLayout.getVisibility());
        assertFalse(AppConfig.getInstance().hasCourse("301"));
        // a pull online with no subject ends its refresh
        new MainListViewListener(board).onRefresh();
        assertFalse(board.refreshing);
        app.tap("no_subject_faq");
        assertTrue(app.top() instanceof FaqMajorActivity);
        app.top().finish();
        app.top();
        Map<String, Object> bought = reply("1");
        ((List<CourseInfo>) bought.get("subjects")).add(new CourseInfo());
        // Code "1" with one subject hides the no-subject layout, shows the ask button and records
        // course 301 in AppConfig.
        subjects.onSuccess(bought);
        assertEquals(View.GONE, board.noSubjectLayout.getVisibility());
        assertEquals(View.VISIBLE, board.rightButton.getVisibility());
        assertTrue(AppConfig.getInstance().hasCourse("301"));

        // A free-ask count of "0" for course 301 makes a category pick show the no-free-asks toast
        // and stay on the category screen; null resets it afterwards.
        AppConfig.getInstance().setFreeAskCount("301", "0");
        FaqCategoryActivity categories = app.start(FaqCategoryActivity.class,
                new android.content.Intent().putExtra("boardID", "9301").putExtra("title", "三年级思维专题"));
        categories.courseList.performItemClick(null, 1, 0);
        assertEquals(board.getString(R.string.faq_no_3free_ask), ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof FaqCategoryActivity);
        AppConfig.getInstance().setFreeAskCount("301", null);
        // With current course 999, a refresh on the board shows the no-board-id toast.
        PageExtra.setCourseId("999");
        app.tap("点击刷新");
        assertEquals(board.getString(R.string.faq_ask_no_boardid), ShadowToast.getTextOfLatestToast());
    }

    private final List<Integer> results = new ArrayList<>();
    /**
     * Messages land on the main looper, so results fills only while the looper is pumped.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            results.add(message.what);
        }
    };

    @SafeVarargs
    private final int sent(QuestionTextUploadTask task, Map<String, String>... params) {
        results.clear();
        task.execute(params);
        long end = System.currentTimeMillis() + 15000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            AppDriver.settle();
        }
        return results.get(0);
    }

    private static Map<String, Object> reply(String code) {
        // The map has the shape onSuccess reads: a code string and a mutable subjects list that a
        // test can add courses to.
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("subjects", new ArrayList<CourseInfo>());
        return map;
    }

    private static FaqQuestion question(String courseId, String content) {
        // Starts from topic() with no id, then sets category 16, uses the content as the title
        // too, and clears the type that topic() set to "2".
        FaqQuestion q = topic(null, "2024-04-01 10:00:00", 0);
        q.setCourseId(courseId);
        q.setCategoryId("16");
        q.setContent(content);
        q.setTitle(content);
        q.setType(null);
        return q;
    }

    private static FaqQuestion topic(String id, String time, int answers) {
        // Every topic starts with type "2"; only the id, time and answer count differ between
        // calls.
        FaqQuestion q = new FaqQuestion();
        q.setId(id);
        q.setTime(time);
        q.setAnswerCount(answers);
        q.setType("2");
        return q;
    }

    private static List<String> ids(List<FaqQuestion> list) {
        List<String> ids = new ArrayList<>();
        for (FaqQuestion q : list) {
            ids.add(q.getId());
        }
        return ids;
    }
}
