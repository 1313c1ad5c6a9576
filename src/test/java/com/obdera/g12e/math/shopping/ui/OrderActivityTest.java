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
import com.obdera.server.StubServer;

import org.json.JSONArray;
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
    private JSONArray bought;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        bought = server.readArray("course-bought.json");
        PageExtra.login("10001", "xiaoming", "sid", "1");
    }

    @After
    public void unpaid() throws Exception {
        PayStub.setPaid(false);
        server.writeArray("course-bought.json", bought);
    }

    /** The order of one course, opened through the shop and the cart as a user does. */
    private OrderActivity order(String title) {
        app.start(XuanKeCenterActivity.class, null);
        app.tap(title);
        app.tap("购买");
        app.tap("去交费");
        return (OrderActivity) app.top();
    }

    /** Lets time pass: beyond the pay buttons' double-tap guard (real time) and the 2 s wait before the opening check. */
    private static void later() throws InterruptedException {
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.settle();
    }

    @Test
    public void showsTheSumAndEachPayWayFailsOnTheUnpaidAnswer() throws Exception {
        OrderActivity order = order("五年级奥数提高班");
        assertTrue(app.texts().containsAll(Arrays.asList("129.00元", "金卡,8折优惠价", "25.80元", "20.00元", "0.00元", "83.20")));
        assertEquals(View.GONE, order.findViewById(R.id.account_pay).getVisibility());
        String failed = order.getString(R.string.buy_pay_error);
        for (String way : new String[] {"btn_ali_pay", "btn_union_pay", "btn_card_pay"}) {
            later();
            ShadowToast.reset();
            app.tap(way);
            app.top();
            if (way.equals("btn_card_pay")) {
                AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
                ((EditText) shadowOf(card).getView()).setText("8888000011112222");
                card.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                AppDriver.settle();
            }
            assertEquals(way, failed, ShadowToast.getTextOfLatestToast());
        }

        order = order("三年级数学思维训练（秋季班）");
        assertTrue(app.texts().contains("0.00"));
        assertEquals(View.GONE, order.findViewById(R.id.other_pay).getVisibility());
        later();
        app.tap("account_pay");
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        JSONArray orders = server.select("shop-orders.json", "uid", "10001");
        for (int i = 0; i < orders.length(); i++) {
            assertFalse(orders.getJSONObject(i).getBoolean("paid"));
        }
    }

    @Test
    public void aPaidAnswerOpensTheCourseAndTheShopThenRefusesIt() throws Exception {
        app.start(LoginActivity.class, null);
        app.type("login_username", "xiaohong");
        app.type("login_password", "654321");
        app.tap("login_submit");
        PayStub.setPaid(true);
        OrderActivity order = order("三年级数学思维训练（秋季班）");
        assertTrue(app.texts().contains("19.90"));
        later();
        app.tap("btn_ali_pay");
        assertTrue(app.texts().contains(order.getString(R.string.buy_opening_course)));
        later();
        assertEquals(CourseActivity.CHANGE_URI, shadowOf(order.getContentResolver()).getNotifiedUris().get(0).uri);
        AlertDialog opened = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(order.getString(R.string.buy_open_course), shadowOf(opened).getTitle());
        opened.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.settle();
        assertTrue(app.top() instanceof MainTabActivity);
        assertEquals("311", PageExtra.getCourseId());
        assertTrue(PageExtra.isBuy());

        app.start(XuanKeCenterActivity.class, null);
        assertTrue(app.texts().contains("19.9元  已购买"));
        app.tap("四年级数学思维训练（秋季班）");
        assertEquals("您已购买过课程了!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retryOnTheErrorViewLoadsTheOrderAgain() {
        PageExtra.logout();
        OrderActivity order = app.start(OrderActivity.class, new Intent().putExtra("selectCourse", "511"));
        assertTrue(app.texts().contains(order.getString(R.string.buy_order_fault)));
        PageExtra.login("10001", "xiaoming", "sid", "1");
        app.tap("重试");
        assertTrue(app.texts().contains("83.20"));
    }
}
