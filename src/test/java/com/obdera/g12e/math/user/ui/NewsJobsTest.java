/*
 * Drives the news screens through AppDriver from the message tab: the news list, its subscription
 * manager and a news page. Where a test needs them, NewsDao sections are stored for user 10001 up
 * front. Server failures are made by pointing the newsapi setting at an unserved path;
 * restoreServer undoes this mid-test and also runs after each test. Every helper settles after
 * acting, so the counts asserted next include the replies to the requests that action started.
 */
package com.obdera.g12e.math.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.ui.MainTabActivity;
import com.obdera.g12e.math.user.dao.NewsDao;
import com.obdera.g12e.math.user.entity.News;
import com.obdera.host.AppDriver;
import com.obdera.lib.widget.XListView;
import com.obdera.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** The news screens as PersonalActivity (the 我的 tab) opens them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    private final AppDriver app = new AppDriver();
    private StubServer server;

    @Before
    public void openMessageTab() throws Exception {
        server = StubServer.start();
        PageExtra.login("10001", "xiaoming", "sid", "1");
        app.start(MainTabActivity.class, null);
        app.tap("msgText");
    }

    /**
     * Runs after each test and is also called mid-test, putting the news API back on the server's
     * news path.
     */
    @After
    public void restoreServer() {
        ConfigManager.getInstance().getProperties().setProperty("newsapi", server.base + "/news");
    }

    private void breakServer() {
        ConfigManager.getInstance().getProperties().setProperty("newsapi", server.base + "/gone");
    }

    /**
     * Clicks the checkbox in the row at that child index of the subscription list. getChildAt
     * counts laid-out row views, so the index matches the item only while the list shows its top.
     */
    private void tick(int row) {
        ListView list = app.top().findViewById(R.id.subscribe_list);
        ((CheckBox) list.getChildAt(row).findViewById(R.id.subscribe_check)).performClick();
        AppDriver.settle();
    }

    /**
     * Clicks the first child of the view the list's adapter gives for position 0. The test expects
     * this to reload page one, as the count drops from 22 back to 20.
     */
    private void refresh(XListView list) {
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick();
        AppDriver.settle();
    }

    /**
     * Scrolls near the end so the footer with the hint text is laid out, because tap finds views
     * by visible text, then taps it.
     */
    private void loadMore(NewsListActivity news) {
        XListView list = news.findViewById(R.id.news_list);
        list.setSelection(list.getCount() - 2);
        AppDriver.settle();
        app.tap(news.getString(R.string.xlistview_footer_hint));
    }

    /**
     * Sends the back key to the front activity. The following top() drops it once it is finishing,
     * hands its result to the activity below, and resumes that one.
     */
    private void back() {
        app.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.top();
    }

    @Test
    public void newsListAsksToSubscribeThenPagesTheSubscribedNews() {
        app.tap("资讯订阅");
        NewsListActivity news = (NewsListActivity) app.top();
        // With no sections subscribed, the list asks the user to subscribe first.
        assertTrue(app.texts().contains(news.getString(R.string.news_no_subcribe)));
        app.tap(news.getString(R.string.news_to_subcribe));
        tick(0);
        tick(1);
        app.tap("leftButton");
        // Leaving the manager returns to the same list instance, which by then has loaded a first
        // page of 20.
        assertSame(news, app.top());
        XListView list = news.findViewById(R.id.news_list);
        assertEquals(20, news.adapter.getCount());
        assertFalse(list.getRefreshState());
        loadMore(news);
        // The second page adds 2, and all 22 titles differ, so it repeats nothing from the first
        // page. After that the footer hint is gone, as there is nothing more to load.
        assertEquals(22, news.adapter.getCount());
        HashSet<String> titles = new HashSet<>();
        for (News item : news.adapter.newsList) {
            titles.add(item.getTitle());
        }
        assertEquals(22, titles.size());
        assertNull(app.find(news.getString(R.string.xlistview_footer_hint)));
        refresh(list);
        assertEquals(20, news.adapter.getCount());
        assertFalse(list.getRefreshState());
    }

    @Test
    public void loadErrorsShowTheRetryViewOrAToast() {
        NewsDao.setSubscribed("10001", "1", true);
        NewsDao.setSubscribed("10001", "2", true);
        breakServer();
        app.tap("资讯订阅");
        NewsListActivity news = (NewsListActivity) app.top();
        // With the API broken, the first load shows the error text in place of the list.
        assertTrue(app.texts().contains(news.getString(R.string.news_load_err)));
        restoreServer();
        app.tap(news.getString(R.string.news_retry_load));
        assertEquals(20, news.adapter.getCount());
        assertEquals(View.VISIBLE, news.findViewById(R.id.news_list).getVisibility());
        breakServer();
        loadMore(news);
        // A failed next page only shows a toast, whose view here is a plain TextView. The page
        // counter stays at 1, so the same page is asked for again.
        assertEquals(news.getString(R.string.global_loading_error_retry),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(1, news.page);
        restoreServer();
        loadMore(news);
        assertEquals(22, news.adapter.getCount());
    }

    @Test
    public void aRowOpensItsNewsPageFromTheServer() throws Exception {
        NewsDao.setSubscribed("10001", "3", true);
        app.tap("资讯订阅");
        app.tap("市数学竞赛获奖名单");
        NewsDetailActivity detail = (NewsDetailActivity) app.top();
        // The detail header shows the section name, the title and the item's own time, read back
        // from detail.news.
        assertTrue(app.texts().containsAll(Arrays.asList("竞赛动态", "市数学竞赛获奖名单", detail.news.getTime())));
        String url = shadowOf((WebView) detail.findViewById(R.id.news_web)).getLastLoadedUrl();
        // The page content is the server's news page path, loaded into the WebView.
        assertTrue(url.startsWith(server.base + "/news/page/"));
    }

    @Test
    public void subscribingSavesForTheUserAndReloadsTheList() {
        NewsDao.setSubscribed("10001", "3", true);
        app.tap("资讯订阅");
        NewsListActivity news = (NewsListActivity) app.top();
        // Section 3 alone yields 3 items; after adding section 1 and going back, the list holds
        // 15.
        assertEquals(3, news.adapter.getCount());
        app.tap("管理");
        assertTrue(app.texts().containsAll(Arrays.asList("数学趣闻", "学习方法", "竞赛动态")));
        tick(0);
        // Ticking row 0 is saved at once for user 10001.
        assertEquals(new HashSet<>(Arrays.asList("1", "3")), NewsDao.getSubscribed("10001"));
        back();
        assertSame(news, app.top());
        assertEquals(15, news.adapter.getCount());

        breakServer();
        app.tap("管理");
        // The manager still lists three sections while the news API is broken.
        assertEquals(3, ((ListView) app.top().findViewById(R.id.subscribe_list)).getCount());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ticking another row must show a dialog, keep the two saved
        // sections, and leave that checkbox unchecked.
        shadowOf(cm).setActiveNetworkInfo(null);
        tick(1);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, NewsDao.getSubscribed("10001").size());
        assertFalse(((CheckBox) ((ListView) app.top().findViewById(R.id.subscribe_list)).getChildAt(1)
                .findViewById(R.id.subscribe_check)).isChecked());
    }
}
