/*
 * Covers two routes from the shop screen, which is opened signed in as xiaoming before each test.
 * The first goes from the search list to a tutoring's introduction, whose tabs switch between web
 * views. The second buys a course that has a notice, and the notice screen appears before the
 * order.
 */
package com.obdera.g12e.math.shopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.host.AppDriver;
import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingIntroduceActivityTest {

    private final AppDriver app = new AppDriver();
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        PageExtra.login("10001", "xiaoming", "sid", "1");
        app.start(XuanKeCenterActivity.class, null);
    }

    @Test
    public void theShopsSearchListsTutoringsWhoseRecruitPlanOpensInTabs() {
        app.tap("btn_search");
        assertTrue(app.top() instanceof ChooseTutoringActivty);
        // The search tap opens ChooseTutoringActivty, which lists the server's tutorings.
        assertTrue(app.texts().contains("五年级奥数提高班"));
        app.tap("三年级数学思维训练（秋季班）");
        ShoppingIntroduceActivity intro = (ShoppingIntroduceActivity) app.top();
        assertEquals(2, intro.webViews.length);
        // The second web view already has the plan page for course 301 loaded, but it stays
        // invisible until its tab is clicked.
        assertEquals(server.base + "/course/plan?courseid=301&page=1", shadowOf(intro.webViews[1]).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, intro.webViews[1].getVisibility());
        // Clicking tab 1 makes that view current and visible and hides the first one.
        intro.tabViews[1].performClick();
        assertEquals(intro.webViews[1], intro.currentWebView);
        assertEquals(View.VISIBLE, intro.webViews[1].getVisibility());
        assertEquals(View.INVISIBLE, intro.webViews[0].getVisibility());
    }

    @Test
    public void aCourseWithANoticeShowsItBeforeTheOrder() {
        app.tap("四年级数学思维训练（秋季班）");
        app.tap("购买");
        app.tap("去交费");
        PromptActivty prompt = (PromptActivty) app.top();
        // The notice starts with a greeting to the username, followed by the course title and its
        // notice text.
        assertTrue(app.texts().get(0).contains("亲爱的xiaoming，您好：\n\n四年级数学思维训练（秋季班）：本班每周六上午上课"));
        app.tap("i_know");
        // i_know finishes the prompt, which leaves the order for 411 on top.
        assertTrue(prompt.isFinishing());
        assertEquals("411", app.top().getIntent().getStringExtra("selectCourse"));
        // 79.60 is 80% of the 99.5 price, the same gold-card cut that takes 129.00 down to 103.20.
        assertTrue(app.texts().contains("79.60"));
    }
}
