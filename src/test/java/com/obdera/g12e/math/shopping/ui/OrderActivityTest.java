/*
 * Drives the order screen the way a user reaches it: shop, then cart, then pay. StubServer's
 * account file is read before each test and written back after it. The card file is emptied and
 * PayStub's paid flag is cleared, so money moved by one test does not carry into the next. The
 * first test checks the sums and that every pay way ends in the error toast while PayStub answers
 * unpaid. The paid tests take each way through to the opened-course dialog and the course tab. The
 * last two cover a newly registered user and the retry after a failed order load.
 */
package com.obdera.g12e.math.shopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.app.ui.LoginActivity;
import com.obdera.g12e.math.course.ui.CourseActivity;
import com.obdera.g12e.math.course.ui.MainTabActivity;
import com.obdera.host.AppDriver;
import com.obdera.pay.stub.PayStub;
import com.obdera.pay.stub.UnionPayPluginActivity;
import com.obdera.server.Purchases;
import com.obdera.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private final AppDriver app = new AppDriver();
    private StubServer server;
    private JSONArray accounts;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        // This copy is what unpaid() writes back.
        accounts = server.readArray("shop-accounts.json");
        PageExtra.login("10001", "xiaoming", "sid", "1");
        // lastLoadedUid is static and so would carry over between tests; clearing it makes each
        // test start from the same state.
        CourseActivity.lastLoadedUid = "";
    }

    @After
    public void unpaid() throws Exception {
        PayStub.setPaid(false);
        Purchases.clear();
        server.writeArray("shop-accounts.json", accounts);
        server.writeArray("shop-cards.json", new JSONArray());
    }

    /** The order of one course, opened through the shop and the cart as a user does. */
    private OrderActivity order(String title) {
        // The cast holds only for courses with no notice; course 411 shows PromptActivty first, so
        // this helper is not used for it.
        app.start(XuanKeCenterActivity.class, null);
        app.tap(title);
        app.tap("购买");
        app.tap("去交费");
        return (OrderActivity) app.top();
    }

    /** Lets time pass: beyond the pay buttons' double-tap guard (real time) and the 2 s wait before the opening check. */
    private static void later() throws InterruptedException {
        // The guard reads real time, which idling the looper does not move, so a real sleep is
        // needed; idleFor then runs the tasks that fall due within 3 s.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.settle();
    }

    /** A study card of the test's own, typed into the card dialog. */
    private void typeCard() throws Exception {
        // The server must know the card before its number is confirmed, so this write comes first.
        server.writeArray("shop-cards.json", new JSONArray().put(new JSONObject().put("cardNum", "8888000011112222")
                .put("value", 100).put("used", false)));
        // The card dialog has to be open already, opened by the card pay tap.
        AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(card).getView()).setText("8888000011112222");
        card.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    @Test
    public void showsTheSumAndEachPayWayFailsOnTheUnpaidAnswer() throws Exception {
        OrderActivity order = order("五年级奥数提高班");
        // 129.00 less the gold card's 20% off, which is 25.80, with 0.00 from the account, leaves
        // 103.20 to pay.
        assertTrue(app.texts().containsAll(Arrays.asList("129.00元", "金卡,8折优惠价", "25.80元", "0.00元", "103.20")));
        assertEquals(View.GONE, order.findViewById(R.id.account_pay).getVisibility());
        String failed = order.getString(R.string.buy_pay_error);
        for (String way : new String[] {"btn_ali_pay", "btn_union_pay", "btn_card_pay"}) {
            // Each way waits first so that the previous tap's double-tap guard has run out.
            later();
            // The reset makes sure the toast read below comes from this way.
            ShadowToast.reset();
            app.tap(way);
            if (way.equals("btn_union_pay")) {
                // Union pay first starts the plugin activity for a result, before the answer
                // arrives.
                assertEquals(UnionPayPluginActivity.class.getName(),
                        shadowOf(order).peekNextStartedActivityForResult().intent.getComponent().getClassName());
            }
            app.top();
            if (way.equals("btn_card_pay")) {
                typeCard();
            }
            // The way is passed as the message so a failure names the pay way that broke.
            assertEquals(way, failed, ShadowToast.getTextOfLatestToast());
        }

        // The account list is deep-copied through its string form, so accounts stays unchanged for
        // the restore in unpaid().
        JSONArray cash = new JSONArray(accounts.toString());
        cash.getJSONObject(0).put("account", 20); // xiaoming's own 20 by the test's call: with his discount card nothing is due
        server.writeArray("shop-accounts.json", cash);
        order = order("三年级数学思维训练（秋季班）");
        assertTrue(app.texts().contains("0.00"));
        // With the account covering the whole sum, the other pay ways are hidden and only
        // account_pay is left.
        assertEquals(View.GONE, order.findViewById(R.id.other_pay).getVisibility());
        later();
        app.tap("account_pay");
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // Every answer was unpaid, so none of user 10001's orders may be marked paid.
        JSONArray orders = server.select("shop-orders.json", "uid", "10001");
        for (int i = 0; i < orders.length(); i++) {
            assertFalse(orders.getJSONObject(i).getBoolean("paid"));
        }
    }

    /** Under a paid answer the way opens the course: 我的课程 leads back to the course tab, whose lecture list now holds
     *  the paid lectures. */
    private void aPaidAnswerOpensTheCourse(String way) throws Exception {
        // Signs in as xiaohong through the login form and opens the main tab before shopping, so
        // the course tab exists to return to.
        app.start(LoginActivity.class, null);
        app.type("login_username", "xiaohong");
        app.type("login_password", "654321");
        app.tap("login_submit");
        app.start(MainTabActivity.class, null);
        // The flag is set before the order, so whichever way is used gets a paid answer.
        PayStub.setPaid(true);
        OrderActivity order = order("三年级数学思维训练（秋季班）");
        assertTrue(app.texts().contains("19.90"));
        later();
        app.tap(way);
        app.top();
        if (way.equals("btn_card_pay")) {
            typeCard();
        }
        // This wait lets the 2 s delay before the opening check pass.
        later();
        // The first URI notified through the order's content resolver is
        // CourseActivity.CHANGE_URI.
        assertEquals(CourseActivity.CHANGE_URI, shadowOf(order.getContentResolver()).getNotifiedUris().get(0).uri);
        AlertDialog opened = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(order.getString(R.string.buy_open_course), shadowOf(opened).getTitle());
        opened.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.settle();
        assertTrue(app.top() instanceof MainTabActivity);
        // After the dialog's negative button, course 301 is current and bought.
        assertEquals("301", PageExtra.getCourseId());
        assertTrue(PageExtra.isBuy());
        app.tap("小学数学思维专题讲座");
        assertTrue(app.texts().contains("李老师：找规律"));
    }

    @Test
    public void aPaidAlipayAnswerOpensTheCourseAndTheShopThenRefusesIt() throws Exception {
        aPaidAnswerOpensTheCourse("btn_ali_pay");
        app.start(XuanKeCenterActivity.class, null);
        // The shop now marks 301 as bought, and a tap on 411 is refused with a toast.
        assertTrue(app.texts().contains("19.9元  已购买"));
        app.tap("四年级数学思维训练（秋季班）");
        assertEquals("您已购买过课程了!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidUnionPayAnswerOpensTheCourse() throws Exception {
        aPaidAnswerOpensTheCourse("btn_union_pay");
    }

    @Test
    public void aPaidStudyCardOpensTheCourse() throws Exception {
        aPaidAnswerOpensTheCourse("btn_card_pay");
    }

    @Test
    public void aUserRegisteredInTheAppOrdersAndPays() throws Exception {
        // Signs out, registers xiaolan through the register_ fields and then orders course 301 as
        // that new user.
        PageExtra.logout();
        app.start(LoginActivity.class, null);
        app.tap("login_register");
        for (String[] field : new String[][] {{"username", "xiaolan"}, {"password", "778899"}, {"name", "小兰"}, {"phone", "13800000005"}}) {
            app.type("register_" + field[0], field[1]);
        }
        app.tap("register_submit");
        app.start(MainTabActivity.class, null);
        OrderActivity order = order("三年级数学思维训练（秋季班）");
        assertTrue(app.texts().containsAll(Arrays.asList("19.90元", "0.00元", "19.90")));
        later();
        app.tap("btn_ali_pay");
        // The first tap gets the unpaid answer; once the flag is set, a later tap on the same way
        // opens the course.
        assertEquals(order.getString(R.string.buy_pay_error), ShadowToast.getTextOfLatestToast());
        PayStub.setPaid(true);
        // The second tap needs this wait to get past the double-tap guard.
        later();
        app.tap("btn_ali_pay");
        later();
        assertEquals(order.getString(R.string.buy_open_course), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void retryOnTheErrorViewLoadsTheOrderAgain() {
        // Signed out, the order for 511 fails to load and shows buy_order_fault with a retry.
        PageExtra.logout();
        OrderActivity order = app.start(OrderActivity.class, new Intent().putExtra("selectCourse", "511"));
        assertTrue(app.texts().contains(order.getString(R.string.buy_order_fault)));
        PageExtra.login("10001", "xiaoming", "sid", "1");
        app.tap("重试");
        // After signing in, the retry loads the same 103.20 due as in the first test.
        assertTrue(app.texts().contains("103.20"));
    }
}
