/*
 * Drives the nearby-classmates screen through AppDriver against the stub server, opening it by its
 * text from the message tab. Tests steer the app by writing ConfigManager properties: page sizes,
 * the latitude the app reports, and the location API address. The settings found before each test
 * are copied at setup and written back after it. The first test follows paging and the upload of
 * the user's position; the second covers the texts for no position, no classmates and a server
 * error, and the retry after each failure.
 */
package com.obdera.g12e.math.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.ui.MainTabActivity;
import com.obdera.g12e.math.user.entity.NearbyUser;
import com.obdera.host.AppDriver;
import com.obdera.lib.widget.XListView;
import com.obdera.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** NearbyUserActivity as PersonalActivity (the 我的 tab) opens it, located by the stand-in, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NearbyUserActivityTest {

    private final AppDriver app = new AppDriver();
    /**
     * Copy of every setting, taken in setup before any test writes one.
     */
    private final Properties config = new Properties();
    private StubServer server;

    @Before
    public void openMessageTab() throws Exception {
        server = StubServer.start();
        config.putAll(ConfigManager.getInstance().getProperties());
        PageExtra.login("10001", "xiaoming", "sid", "1");
        // Starts on the main tab activity and taps the msgText view, from which open() reaches the
        // nearby screen by its text.
        app.start(MainTabActivity.class, null);
        app.tap("msgText");
    }

    @After
    public void restoreSettings() {
        // putAll writes back each saved key, including one that set(key, null) removed. A key that
        // was absent before the test is left in place.
        ConfigManager.getInstance().getProperties().putAll(config);
    }

    private void set(String key, String value) {
        Properties settings = ConfigManager.getInstance().getProperties();
        // Properties, being a Hashtable, rejects a null value, so null means removing the key and
        // leaving the app with no such setting.
        if (value == null) {
            settings.remove(key);
        } else {
            settings.setProperty(key, value);
        }
    }

    private NearbyUserActivity open() {
        app.tap("附近的同学");
        // top() brings up the activity the tap started, so the cast fails if something else comes
        // to the front.
        return (NearbyUserActivity) app.top();
    }

    private List<String> names(NearbyUserActivity nearby) {
        List<String> names = new ArrayList<>();
        for (NearbyUser user : nearby.users) {
            names.add(user.getUserName() + " " + user.getDistance());
        }
        return names;
    }

    /**
     * Plays a scroll to the bottom on the list's own listener: first visible row 0 with every row
     * visible out of the list's count, then the idle state. Settling afterwards lets any page
     * request this starts finish.
     */
    private void scrollToEnd(XListView list) {
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 0, list.getCount(), list.getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppDriver.settle();
    }

    @Test
    public void uploadsThePositionAndPagesTheClassmatesNearIt() throws Exception {
        set("nearbyuserend", "2");
        set("nearbyuserincrease", "2");
        // With nearbyuserend and nearbyuserincrease both 2, the first page holds two classmates,
        // 小红 at 101米 and 小丽.
        NearbyUserActivity nearby = open();
        assertTrue(app.texts().containsAll(Arrays.asList("附近的同学", "小红", "101米", "小丽")));
        // The server has stored the position this user uploaded, with the configured latitude and
        // the signed-in user name.
        JSONObject mine = server.first("news-locations.json", "uid", "10001");
        assertEquals(31.2304, mine.getDouble("latitude"), 1e-9);
        assertEquals("xiaoming", mine.getString("username"));
        // Two more scrolls take the list from 2 rows to 4, then to 5, in rising distance.
        scrollToEnd(nearby.nearbyView.listView);
        scrollToEnd(nearby.nearbyView.listView);
        assertEquals(Arrays.asList("xiaohong 101", "xiaoli 696", "xiaogang 788", "xiaojun 1742", "xiaohua 1882"),
                names(nearby));
        // A third scroll adds nothing: the count stays 5, and a toast, whose text is its view's
        // second child, says there are no more.
        scrollToEnd(nearby.nearbyView.listView);
        assertEquals(5, nearby.users.size());
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals(nearby.getString(R.string.lbs_nearby_no_more_user), ((TextView) toast.getChildAt(1)).getText().toString());
        app.tap("leftButton");
        // Signed in as 10002 with the same configured position, 10001's upload shows as xiaoming
        // at distance 0.
        PageExtra.login("10002", "xiaohong", "sid", "1");
        assertTrue(names(open()).contains("xiaoming 0"));
    }

    @Test
    public void noFixNoClassmatesAndErrorsShowTheirTextsAndRetryWorks() {
        set("LOCATION_LATITUDE", null);
        // With no latitude setting the screen shows the location-failure text. Once the setting is
        // back, 重试 on the same activity loads all five.
        NearbyUserActivity nearby = open();
        assertTrue(app.texts().contains(nearby.getString(R.string.lbs_get_location_fail)));
        set("LOCATION_LATITUDE", config.getProperty("LOCATION_LATITUDE"));
        app.tap("重试");
        assertEquals(5, nearby.users.size());
        app.tap("leftButton");

        set("LOCATION_LATITUDE", "30.5");
        // A latitude of 30.5 gives no classmates, so the no-user text shows.
        nearby = open();
        assertTrue(app.texts().contains(nearby.getString(R.string.lbs_nearby_no_user)));
        app.tap("leftButton");

        set("LOCATION_LATITUDE", config.getProperty("LOCATION_LATITUDE"));
        set("locationapi", server.base + "/gone");
        // Pointing the location API at a path the server does not serve gives the fetch-failure
        // text. Retry after restoring the setting loads all five.
        nearby = open();
        assertTrue(app.texts().contains(nearby.getString(R.string.lbs_get_nearby_fail)));
        set("locationapi", config.getProperty("locationapi"));
        app.tap("重试");
        assertEquals(5, nearby.users.size());
    }
}
