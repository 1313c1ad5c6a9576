/*
 * Goes through the cart screen. One course is added from the shop and the total line is checked.
 * Paying opens OrderActivity with selectCourse. A long-press delete empties the cart, and paying
 * an empty cart only shows a toast and stays put.
 */
package com.obdera.g12e.math.shopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.host.AppDriver;
import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YiXuanCartActivityTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void signIn() throws Exception {
        StubServer.start();
        PageExtra.login("10001", "xiaoming", "sid", "1");
    }

    @Test
    public void showsTheCartAndItsTotalPaysForItAndDeletesOnLongPress() {
        app.start(XuanKeCenterActivity.class, null);
        app.tap("三年级数学思维训练（秋季班）");
        app.tap("购买");
        YiXuanCartActivity cart = (YiXuanCartActivity) app.top();
        // One course, 19.9, gives a count of 1 and a total of 19.9.
        assertTrue(app.texts().contains("已选 1 个班次，共计 19.9 元"));

        app.tap("去交费");
        // The cart passes its course ids as selectCourse, here just 301.
        assertEquals("301", app.top().getIntent().getStringExtra("selectCourse"));
        assertTrue(app.top() instanceof OrderActivity);
        // Finishing the order puts the cart back on top for the delete steps.
        app.top().finish();

        ListView list = cart.findViewById(R.id.lv);
        // The long-click listener is called directly at position 0, with no row view, to open the
        // delete dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertTrue(app.texts().contains("已选 0 个班次，共计 0.0 元"));
        app.tap("去交费");
        // An empty cart shows shopping_pay_null_toast and does not open an order, so the cart is
        // still on top.
        assertEquals(cart.getString(R.string.shopping_pay_null_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() == cart);
    }
}
