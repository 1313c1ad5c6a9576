/*
 * Checks the shop screen. It lists the server's courses with their prices and counts the selected
 * courses on the badge. Its buy button opens the cart. When signed out, it shows a toast instead
 * of failing, still lists the courses and leaves the cart empty.
 */
package com.obdera.g12e.math.shopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.host.AppDriver;
import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XuanKeCenterActivityTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void signIn() throws Exception {
        StubServer.start();
        PageExtra.login("10001", "xiaoming", "sid", "1");
    }

    private String badge() {
        // Reads the count on the top screen's badge, numTextView.
        return ((TextView) app.top().findViewById(R.id.numTextView)).getText().toString();
    }

    @Test
    public void listsTheServersCoursesSelectsOneIntoTheCartAndOpensTheCart() {
        app.start(XuanKeCenterActivity.class, null);
        assertTrue(app.texts().containsAll(Arrays.asList("三年级数学思维训练（秋季班）", "19.9元", "四年级数学思维训练（秋季班）",
                "99.5元", "五年级奥数提高班", "129.0元")));
        assertEquals("0", badge());
        app.tap("四年级数学思维训练（秋季班）");
        // A selected row adds "  已选" after its price, and the badge goes from 0 to 1.
        assertTrue(app.texts().contains("99.5元  已选"));
        assertEquals("1", badge());
        app.tap("购买");
        assertTrue(app.top() instanceof YiXuanCartActivity);
        assertTrue(app.texts().contains("四年级数学思维训练（秋季班）"));
    }

    @Test
    public void aSignedOutResumeSaysSoInsteadOfFailing() {
        PageExtra.logout();
        app.start(XuanKeCenterActivity.class, null);
        // Signed out, resuming the screen shows the toast, and the course list still loads.
        assertTrue(ShadowToast.showedToast("未登录"));
        assertTrue(app.texts().contains("五年级奥数提高班"));
        assertEquals("0", badge());
        app.tap("购买");
        // With nobody signed in, the cart is empty and its total reads 0.0.
        assertTrue(app.texts().contains("已选 0 个班次，共计 0.0 元"));
    }
}
