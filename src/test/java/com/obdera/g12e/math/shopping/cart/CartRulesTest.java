/*
 * Checks CartManager's rules for user 10001. On the shop screen, the cart holds one course and a
 * second tap on it empties the cart. On the cart screen, prices are summed. Courses reported as
 * bought leave the cart and read as "Y" in CourseStateChecker, for that user only. The add helper
 * puts courses straight into the cart with state "N", without going through the shop.
 */
package com.obdera.g12e.math.shopping.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CourseInfo;
import com.obdera.g12e.math.shopping.entity.CourseItem;
import com.obdera.g12e.math.shopping.ui.XuanKeCenterActivity;
import com.obdera.g12e.math.shopping.ui.YiXuanCartActivity;
import com.obdera.g12e.math.shopping.util.CourseStateChecker;
import com.obdera.host.AppDriver;
import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh CartManager bound to uid
     * 10001, the user signIn logs in.
     */
    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    private final CartManager cart = new CartManager(context, "10001");

    @Before
    public void signIn() throws Exception {
        StubServer.start();
        PageExtra.login("10001", "xiaoming", "sid", "1");
    }

    /**
     * The id is also used as the title, which is enough for the cart rules checked here.
     */
    private void add(String id, float price) {
        CourseItem course = new CourseItem();
        course.setCourseId(id);
        course.setTitle(id);
        course.setPrice(price);
        course.setState("N");
        cart.addCourse(course);
    }

    @Test
    public void theShopHoldsOneCourseAtATimeAndASecondTapTakesItBack() {
        app.start(XuanKeCenterActivity.class, null);
        app.tap("三年级数学思维训练（秋季班）");
        app.tap("五年级奥数提高班");
        // Tapping a second course replaces the first, so only 511 is left.
        assertEquals("511", CartCourseUtil.toCourseIds(cart.getCartItems()));
        app.tap("五年级奥数提高班");
        // An empty cart gives the empty string, not null.
        assertEquals("", CartCourseUtil.toCourseIds(cart.getCartItems()));
    }

    @Test
    public void theCartTotalKeepsTheFractions() {
        add("311", 19.9f);
        add("411", 99.5f);
        app.start(YiXuanCartActivity.class, null);
        // 19.9 + 99.5 sums to 119.4, and the line keeps the decimal rather than rounding to a
        // whole number.
        assertTrue(app.texts().contains("已选 2 个班次，共计 119.4 元"));
    }

    @Test
    public void coursesTheServerListsAsTheUsersAreBoughtAndLeaveTheCart() {
        add("311", 19.9f);
        add("411", 99.5f);
        CourseInfo mine = new CourseInfo();
        mine.setCourseId("311");
        // Marking 311 as bought takes it out of the cart and leaves 411.
        cart.setBought(Collections.singletonList(mine));
        assertEquals("411", CartCourseUtil.toCourseIds(cart.getCartItems()));
        CourseStateChecker states = new CourseStateChecker(context, "10001");
        // "Y" means bought, "N" means in the cart, and "" means neither; user 10002 sees "" for
        // 311, so states are kept per user.
        assertEquals("Y", states.getCourseState("311"));
        assertEquals("N", states.getCourseState("411"));
        assertEquals("", states.getCourseState("511"));
        assertEquals("", new CourseStateChecker(context, "10002").getCourseState("311"));
    }
}
