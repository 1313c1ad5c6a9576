/*
 * Runs each FAQ screen end to end under Robolectric with native graphics, against a stub server,
 * as user 10001 made a buyer of course 301. Tests open screens through AppDriver, tap views by id
 * or text, and check adapter rows, the local topic store, toasts and the topic the server stored
 * last. Shared helpers send a question and wait for its screen to finish, read fields of the
 * server's last topic, register fake pictures with the content resolver, pump the main looper
 * until a condition holds, and build two-finger pinch events. signIn runs before every test, and
 * the purchase list is cleared after each.
 */
package com.obdera.g12e.math.faq.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.db.CourseRecordStore;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.ui.MainTabActivity;
import com.obdera.g12e.math.faq.db.TopicStore;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.service.QuestionService;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/** One test per FAQ job, as xiaoming (uid 10001) made a buyer of course 301, against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaqJobsTest {

    private final AppDriver app = new AppDriver();
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Held so tests can query and read the stub's JSON files, such as faq-topics.json, directly.
     */
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        // The purchase is recorded on the stub side as well as in the client's buy flag, so both
        // sides agree that course 301 is bought.
        Purchases.buy("10001", "301");
        // what the course tab leaves after xiaoming signs in: his bought course, current and paid
        PageExtra.login("10001", "xiaoming", "sid", "1");
        PageExtra.setCourseId("301");
        PageExtra.setBuy(true);
        // The saved course record is what the course screens later list as 三年级思维专题.
        new CourseRecordStore(context).save("10001", "301", "三年级思维专题", "2030-12-31", "1");
        // External storage is marked mounted for the steps that take or store pictures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void unbought() throws Exception {
        // Purchases is reached statically, so clearing it here keeps one test's purchase from
        // carrying into the next.
        Purchases.clear();
    }

    @Test
    public void boardPagesRefreshesMarksAnAnsweredRowReadAndExitsOnSecondBack() throws Exception {
        // Counts every topic the stub holds for user 10001; once the footer has loaded more, the
        // board must hold all of them.
        int mine = server.select("faq-topics.json", "userId", "10001").length();
        FaqMainActivity board = openBoard();
        assertEquals(12, board.mainAdapter.getCount());
        // The footer is the list adapter's last item, past the data rows; clicking its first child
        // asks for the next page, and settle lets the reply arrive.
        View footer = board.faqList.getAdapter().getView(board.faqList.getAdapter().getCount() - 1, null, board.faqList);
        ((ViewGroup) footer).getChildAt(0).performClick();
        AppDriver.settle();
        assertEquals(mine, board.mainAdapter.getCount());
        // Refreshing reloads from the start, so the count drops back to one page of 12.
        app.tap("点击刷新");
        assertEquals(12, board.mainAdapter.getCount());
        // Finds the first k where both row k and row k+1 carry a new-answer mark, so the test can
        // show that a tap clears only its own row; with states 0,1,1 in rows 0 to 2, the loop
        // stops at k=1.
        int k = 0;
        while (row(board, k).getNewState() == 0 || row(board, k + 1).getNewState() == 0) {
            k++;
        }
        FaqQuestion tapped = row(board, k);
        // The position is shifted by the header count because the list view counts headers and the
        // adapter does not.
        board.faqList.performItemClick(null, k + board.faqList.getHeaderViewsCount(), 0);
        assertEquals(0, row(board, k).getNewState());
        assertEquals(1, row(board, k + 1).getNewState());
        assertTrue(app.top() instanceof FaqDetailsActivity);
        // The cleared mark is also written to the topic store, not only to the row object.
        assertEquals(0, new TopicStore(context).getNewState(tapped));
        app.top().finish();
        app.top();
        // The first back press only shows the press-again toast; the second finishes the board.
        board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(board.getString(R.string.click_back_button), ShadowToast.getTextOfLatestToast());
        board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(board.isFinishing());
    }

    @Test
    public void aDraftKeptOnLeavingIsReopenedDeletedOrUploadedFromTheBoard() throws Exception {
        FaqQuestion old = new FaqQuestion();
        old.setContent("旧草稿：周期问题怎么找余数？");
        old.setCourseId("301");
        old.setCategoryId("16");
        old.setTime("2024-01-01 08:00:00");
        // The older question is stored locally with type "2" before the board opens; rows of that
        // type are the kept drafts listed on the board.
        new QuestionService(context).saveQuestion(old, "2");
        FaqMainActivity board = openBoard();
        // rightButton opens the ask screen; leaving it by leftButton with text typed brings up a
        // dialog whose positive button keeps the text as a draft.
        app.tap("rightButton");
        app.type("faq_ask_content", "新草稿：等差数列求和公式怎么记？");
        app.tap("leftButton");
        click(R.id.dialog_positive);
        app.top();
        // Drafts come ahead of server rows, newest first: the new draft is row 0, the older one is
        // row 1, and row 2 is already a server row of type "0".
        assertEquals("新草稿：等差数列求和公式怎么记？", row(board, 0).getContent());
        assertEquals(old.getContent(), row(board, 1).getContent());
        assertEquals("0", row(board, 2).getType());

        // Position 1 is adapter row 0 because of the header, so the new draft reopens in the ask
        // screen with its text filled in.
        board.faqList.performItemClick(null, 1, 0);
        FaqAskPortraitActivity reopened = (FaqAskPortraitActivity) app.top();
        assertEquals(row(board, 0).getContent(), reopened.contentEdit.getText().toString());
        reopened.finish();
        app.top();

        // the long press is consumed, so no item click follows it
        assertTrue(board.faqList.getOnItemLongClickListener().onItemLongClick(board.faqList, null, 2, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete and reload finish asynchronously, so waitFor pumps the looper until the row
        // changes.
        waitFor(() -> "0".equals(row(board, 1).getType()));

        // A fresh view is built for row 0 to reach its upload icon; success shows as the toast,
        // the server's last topic and row 0 turning into a server row.
        board.mainAdapter.getView(0, null, board.faqList).findViewById(R.id.faq_item_upload).performClick();
        waitFor(() -> board.getString(R.string.faq_ask_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新草稿：等差数列求和公式怎么记？", lastTopic().getString("content"));
        waitFor(() -> "0".equals(row(board, 0).getType()));
    }

    @Test
    public void aQuestionWithAPhotoIsSentAndItsPictureServedBack() throws Exception {
        FaqMainActivity board = openBoard();
        app.tap("rightButton");
        FaqAskPortraitActivity ask = (FaqAskPortraitActivity) app.top();
        assertEquals("301", ask.question.getCourseId());
        assertEquals("16", ask.question.getCategoryId());
        // Opening the ask screen leaves no request queued or running.
        assertEquals(0, pending());
        app.tap("faq_ask_photo");
        // item_one starts the camera; the test puts a PNG under the camera intent's output URI and
        // returns RESULT_OK, after which the question holds an image path.
        click(R.id.item_one);
        Intent camera = nextIntent();
        picture(camera.getParcelableExtra("output"));
        shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, null);
        assertNotNull(ask.question.getImagePath());
        // Tapping the shown picture opens a dialog whose item_two removes the picture and clears
        // the path.
        app.tap("faq_ask_picture");
        click(R.id.item_two);
        assertNull(ask.question.getImagePath());

        app.tap("faq_ask_photo");
        click(R.id.item_two);
        // item_two picks from the gallery with ACTION_GET_CONTENT; the result carries the picked
        // content URI as its data.
        Intent gallery = nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = picture(Uri.parse("content://media/external/images/media/9"));
        shadowOf(ask).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        app.tap("faq_ask_picture");
        // item_one on the picture dialog opens a screen whose imag view must hold a drawable made
        // from the picked picture.
        click(R.id.item_one);
        assertNotNull(((ImageView) app.top().findViewById(R.id.imag)).getDrawable());
        app.top().finish();
        app.top();

        app.type("faq_ask_content", "带图提问：这个图形里有几个三角形？");
        // Sending finishes the ask screen with the success toast, and the board then shows the
        // question in row 0.
        app.tap("rightButton");
        assertTrue(ask.isFinishing());
        assertEquals(ask.getString(R.string.faq_ask_success), ShadowToast.getTextOfLatestToast());
        app.top();
        assertEquals("带图提问：这个图形里有几个三角形？", row(board, 0).getContent());
        JSONObject sent = lastTopic();
        assertEquals("带图提问：这个图形里有几个三角形？", sent.getString("content"));
        // The image served back from the stored imageUrl must match the local file at the
        // question's image path byte for byte.
        try (InputStream in = new URL(sent.getString("imageUrl")).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(ask.question.getImagePath())), in.readAllBytes());
        }
    }

    @Test
    public void askFailuresAreReported() throws Exception {
        openBoard();
        app.tap("rightButton");
        // The second tap sends with an empty content box and is refused with the please-input
        // toast.
        app.tap("rightButton");
        assertEquals(context.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        app.type("faq_ask_content", "没有网络时提问");
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo on = network.getActiveNetworkInfo();
        // The active network is removed for this one send only, then restored before the
        // no-internet toast is checked.
        shadowOf(network).setActiveNetworkInfo(null);
        app.tap("rightButton");
        shadowOf(network).setActiveNetworkInfo(on);
        assertEquals(context.getString(R.string.global_no_internet), ShadowToast.getTextOfLatestToast());

        // a course the server has no board for: refused, and kept as a draft
        app.start(FaqTopicActivity.class, new Intent().putExtra("QNo", "5001").putExtra("siteCourseID", "999"));
        // faq_from_submit opens the ask screen for question 5001 on course 999; send returns the
        // refusal toast, and the text is kept as a draft under course 301.
        app.tap("faq_from_submit");
        assertEquals(context.getString(R.string.faq_ask_fault_saved), send("这道题的第二问怎么做？"));
        assertEquals("这道题的第二问怎么做？", new TopicStore(context).getTopicsByCourse("301").get(0).getContent());
    }

    @Test
    public void askingWhileWatchingSendsTheLectureQuestion() throws Exception {
        // watching supplies the extras a player hands over: course, lecture number v3, media URL
        // and the from marker.
        Activity ask = app.start(FaqAskLandscapeActivity.class, watching("301"));
        app.tap("faq_from_photo");
        click(R.id.item_two);
        Intent gallery = nextIntent();
        shadowOf(ask).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture(Uri.parse("content://media/external/images/media/5"))));
        app.type("faq_from_content", "老师讲的第二种方法没听懂");
        app.tap("rightButton");
        waitFor(ask::isFinishing);
        assertEquals(ask.getString(R.string.faq_ask_success), ShadowToast.getTextOfLatestToast());
        // The server's last topic records course 301, category 16, the lecture number v3 as QNo,
        // and the typed text.
        assertEquals(Arrays.asList("301", "16", "v3", "老师讲的第二种方法没听懂"), stored("courseId", "categoryId", "QNo", "content"));
        assertTrue(lastTopic().getString("imageUrl").contains("/faq/image/"));

        // With course id "0", the send is refused with the board-id error toast, and the screen
        // still finishes.
        ask = app.start(FaqAskLandscapeActivity.class, watching("0"));
        app.type("faq_from_content", "课程号不对时提问");
        app.tap("rightButton");
        waitFor(ask::isFinishing);
        assertEquals(ask.getString(R.string.faq_ask_fault_boardid_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relatedFaqShowsAnswersAndAsksAboutTheSameQuestion() throws Exception {
        FaqTopicActivity topic = app.start(FaqTopicActivity.class,
                new Intent().putExtra("QNo", "5001").putExtra("siteCourseID", "301"));
        // The related list for question 5001 starts with 3 topics.
        assertEquals(3, topic.topics.size());
        // a pull while offline stops its indicator and keeps the list
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo on = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        app.tap("点击刷新");
        shadowOf(network).setActiveNetworkInfo(on);
        // Both the screen's own refreshing flag and the list's refresh state must be off after the
        // offline pull.
        assertFalse(topic.refreshing || topic.topicList.getRefreshState());
        assertEquals(3, topic.topics.size());
        // Position 1 opens the first topic's answers, and the answer text must appear among the
        // shown texts.
        topic.topicList.performItemClick(null, 1, 0);
        assertTrue(app.texts().contains("可以，假设全是鸡，再看多出的脚。"));
        app.top().finish();
        app.top();

        app.tap("faq_from_submit");
        assertEquals(context.getString(R.string.faq_ask_success), send("假设法里多出的脚怎么算？"));
        // A question asked from here carries the related question's number 5001 as its QNo.
        assertEquals(Arrays.asList("301", "5001", "10001"), stored("courseId", "QNo", "userId"));

        // With the buy flag off, submitting keeps the topic screen on top and shows the not-bought
        // message in an alert dialog instead of a toast.
        PageExtra.setBuy(false);
        app.tap("faq_from_submit");
        assertTrue(app.top() instanceof FaqTopicActivity);
        assertEquals(context.getString(R.string.course_not_buy_course_faq_download_exam),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void courseMajorAndCategoryScreensLeadToTheAskScreen() throws Exception {
        openBoard();
        FaqCourseActivity courses = app.start(FaqCourseActivity.class, null);
        assertTrue(app.texts().contains("三年级思维专题"));
        // Position 1 of the course list opens the category screen for board 9301.
        courses.courseList.performItemClick(null, 1, 0);
        FaqCategoryActivity categories = (FaqCategoryActivity) app.top();
        assertEquals("9301", categories.boardId);
        assertTrue(app.texts().containsAll(Arrays.asList("三年级思维专题", "课程答疑", "习题答疑")));
        // The question asked from category position 2 is stored with course 301 and category 17.
        categories.courseList.performItemClick(null, 2, 0);
        send("三年级的习题怎么做？");
        assertEquals(Arrays.asList("301", "17"), stored("courseId", "categoryId"));

        app.start(FaqMajorActivity.class, null);
        app.tap("小学数学思维训练");
        // The grade row's text has four leading spaces and is tapped exactly as shown.
        app.tap("    四年级");
        categories = (FaqCategoryActivity) app.top();
        assertTrue(app.texts().containsAll(Arrays.asList("四年级", "课程答疑")));
        categories.courseList.performItemClick(null, 1, 0);
        send("四年级的课怎么听？");
        // The grade-four category is stored as course 401 and category 26.
        assertEquals(Arrays.asList("401", "26"), stored("courseId", "categoryId"));
    }

    /** Sends a question from the ask screen on top; the toast it ends with. */
    private String send(String content) {
        // The ask screen is captured before sending, so waitFor watches that very activity finish;
        // top() afterwards moves on to the screen below.
        Activity ask = app.top();
        app.type("faq_ask_content", content);
        app.tap("rightButton");
        waitFor(ask::isFinishing);
        app.top();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The given fields of the question the server stored last. */
    private java.util.List<String> stored(String... fields) throws Exception {
        java.util.List<String> values = new java.util.ArrayList<>();
        for (String field : fields) {
            // Each field triggers a fresh read of the server file, and values come back in the
            // order the fields were given.
            values.add(lastTopic().getString(field));
        }
        return values;
    }

    @Test
    public void detailsShowTheAnswerAfterARetryFromTheProgressView() throws Exception {
        FaqQuestion question = new FaqQuestion();
        question.setId("13");
        question.setContent("和差问题怎么画线段图？");
        question.setAnswerCount(1);
        // The FAQ API is pointed at an unreachable local port only while the details screen
        // starts, so its first load fails; finally restores the address before the retry.
        Properties settings = ConfigManager.getInstance().getProperties();
        String api = settings.getProperty("faqapi");
        settings.setProperty("faqapi", "http://127.0.0.1:1/faq");
        try {
            app.start(FaqDetailsActivity.class, new Intent().putExtra("question", question));
        } finally {
            settings.setProperty("faqapi", api);
        }
        assertTrue(app.texts().contains(context.getString(R.string.global_loading_error_retry)));
        // Tapping the loading view retries against the restored address, and then the question and
        // its answer are shown.
        app.tap("faq_LoadingView");
        assertTrue(app.texts().containsAll(Arrays.asList("和差问题怎么画线段图？", "先画两条线段表示两个数，再标出和与差。")));
    }

    @Test
    public void touchShowsAQuestionsPictureFromTheBoardAndZoomsByPinch() throws Exception {
        FaqMainActivity board = openBoard();
        // Scans the rows for the first one that carries an image path.
        int k = 0;
        while (row(board, k).getImagePath() == null) {
            k++;
        }
        board.mainAdapter.getView(k, null, board.faqList).findViewById(R.id.faq_item_image).performClick();
        Activity touch = app.top();
        assertTrue(touch instanceof TouchActivity);
        ImageView image = touch.findViewById(R.id.imag);
        // The picture loads asynchronously, and the test waits until the scale type becomes MATRIX
        // before measuring.
        waitFor(() -> image.getScaleType() == ImageView.ScaleType.MATRIX);
        float before = scale(image);
        // The pinch is an ACTION_DOWN for the first pointer, then a POINTER_DOWN with pointer
        // index 1 shifted into the action, then moves widening the span from 120 to 300 in steps
        // of 20; the matrix's x scale must grow.
        pinch(image, MotionEvent.ACTION_DOWN, 100);
        pinch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100);
        for (int span = 120; span <= 300; span += 20) {
            pinch(image, MotionEvent.ACTION_MOVE, span);
        }
        assertTrue(scale(image) > before);
    }

    private FaqMainActivity openBoard() {
        // The board is reached through the main tab screen and its faqText tab, and screen() is
        // cast to the board.
        app.start(MainTabActivity.class, null);
        app.tap("faqText");
        return (FaqMainActivity) app.screen();
    }

    private static FaqQuestion row(FaqMainActivity board, int i) {
        return (FaqQuestion) board.mainAdapter.getItem(i);
    }

    private static Intent watching(String courseId) {
        return new Intent().putExtra("siteCourseID", courseId).putExtra("QNo", "v3")
                .putExtra("url", "http://127.0.0.1/media/301/v3.mp4").putExtra("from", "PlayController");
    }

    /**
     * Reads the whole faq-topics.json array on every call and returns its last element; read
     * errors are rethrown unchecked, so lambdas can call this.
     */
    private JSONObject lastTopic() {
        try {
            JSONArray all = server.readArray("faq-topics.json");
            return all.getJSONObject(all.length() - 1);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The requests still queued or running. */
    static int pending() {
        int[] count = {0};
        // cancelAll visits each request with the predicate, which counts it and returns false
        // because the count is never negative, so nothing is cancelled; with three requests the
        // count ends at 3.
        BaseApplication.getInstance().getRequestQueue().cancelAll(request -> ++count[0] < 0);
        return count[0];
    }

    private Intent nextIntent() {
        return shadowOf(context).getNextStartedActivity();
    }

    private static void click(int id) {
        // Clicks a view inside the latest dialog, then settles so the click's effects run before
        // the test goes on.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppDriver.settle();
    }

    /** A picture the camera or gallery hands back under uri. */
    private Uri picture(Uri uri) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture is a 40x30 ARGB bitmap compressed to PNG at quality 100; the supplier makes
        // a new stream on each read, so the picture can be opened more than once.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls for up to 15 seconds of wall time, idling the main looper one second per pass; the
        // final assert fails the test if the condition never held.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            later();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets a second pass on the main looper, so that delayed reloads run. */
    private static void later() {
        // idleFor advances the looper's clock by a second, running messages posted with that much
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.settle();
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // MSCALE_X is the horizontal scale entry of the 3x3 image matrix.
        return values[Matrix.MSCALE_X];
    }

    private static void pinch(ImageView image, int action, float span) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            // The two pointers sit on y=150, either side of x=150 and span apart; a span of 120
            // puts them at x=90 and x=210.
            at[i].x = 150 + (i == 0 ? -span : span) / 2;
            at[i].y = 150;
        }
        // ACTION_DOWN carries only the first pointer; every later event carries both.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        // Down time 0 and event time now, followed by meta state 0, button state 0, precision 1
        // and 1, then device id, edge flags, source and flags all 0.
        image.dispatchTouchEvent(MotionEvent.obtain(0, System.currentTimeMillis(), action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
