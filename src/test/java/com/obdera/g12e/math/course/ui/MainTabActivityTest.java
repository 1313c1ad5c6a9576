/*
 * Tests the tab host: which screen each tab embeds, tab highlighting, sign-in gating on the faq
 * tab, the message tab entries, the settings toggles, and exiting with back. Each test starts the
 * stub server, signs out and starts MainTabActivity. The host is kept so tests can read its views
 * and send it key events directly, while app.screen() gives the embedded tab screen and app.top()
 * the front activity.
 */
package com.obdera.g12e.math.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obdera.frame.cwarepackage.download.data.DownloadPreference;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.app.ui.LoginActivity;
import com.obdera.g12e.math.app.ui.SettingActivity;
import com.obdera.g12e.math.faq.ui.FaqMainActivity;
import com.obdera.g12e.math.user.ui.NearbyUserActivity;
import com.obdera.g12e.math.user.ui.NewsListActivity;
import com.obdera.g12e.math.user.ui.PersonalActivity;
import com.obdera.host.AppDriver;
import com.obdera.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    private final AppDriver app = new AppDriver();
    /**
     * The host activity itself, not the embedded tab screen.
     */
    private MainTabActivity main;

    @Before
    public void startApp() throws Exception {
        StubServer.start();
        PageExtra.logout();
        main = app.start(MainTabActivity.class, null);
    }

    @Test
    public void courseTabOpensFirst() {
        assertTrue(app.screen() instanceof CourseActivity);
        assertTrue(app.texts().contains("小学数学思维专题讲座"));
    }

    @Test
    public void eachTabEmbedsItsScreenAndIsHighlighted() {
        // The highlight colour comes from resources, so the checks follow the app's colour values.
        int pressed = main.getResources().getColor(R.color.botton_txt_press);
        app.tap("msgText");
        assertTrue(app.screen() instanceof PersonalActivity);
        assertEquals(pressed, ((TextView) main.findViewById(R.id.msgText)).getCurrentTextColor());
        app.tap("settingText");
        assertTrue(app.screen() instanceof SettingActivity);
        assertEquals(pressed, ((TextView) main.findViewById(R.id.settingText)).getCurrentTextColor());
        // Selecting one tab removes the highlight from the tab selected before it.
        assertFalse(pressed == ((TextView) main.findViewById(R.id.msgText)).getCurrentTextColor());
        app.tap("courseText");
        assertTrue(app.screen() instanceof CourseActivity);
    }

    @Test
    public void faqTabAsksASignedOutUserToSignIn() {
        app.tap("faqText");
        // Signed out, the faq tab opens login as a separate activity instead of embedding the
        // board.
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void faqTabOpensTheBoardForASignedInUser() {
        PageExtra.login("10001", "xiaoming", "sid", "1");
        app.tap("faqText");
        assertTrue(app.screen() instanceof FaqMainActivity);
    }

    @Test
    public void messageTabOpensNewsAndNearbyClassmates() {
        app.tap("msgText");
        // The entry labels come from the personal_entries array: index 0 opens news and index 1
        // opens nearby users.
        app.tap(main.getResources().getStringArray(R.array.personal_entries)[0]);
        assertTrue(app.top() instanceof NewsListActivity);
        // Finishing the news screen returns to the message tab before the second entry is tapped.
        app.top().finish();
        app.tap(main.getResources().getStringArray(R.array.personal_entries)[1]);
        assertTrue(app.top() instanceof NearbyUserActivity);
    }

    @Test
    public void settingTabSavesWifiOnlyChoicesAndSignsOut() {
        PageExtra.login("10001", "xiaoming", "sid", "1");
        app.tap("settingText");
        // The stored values are read before tapping, so each assertion checks that one tap flipped
        // them.
        boolean play = AppConfig.getInstance().isWifiOnly();
        boolean download = DownloadPreference.getInstance().isWifiOnly();
        app.tap("setting_wifi_play");
        app.tap("setting_wifi_download");
        // The play toggle writes to AppConfig and the download toggle writes to
        // DownloadPreference.
        assertEquals(!play, AppConfig.getInstance().isWifiOnly());
        assertEquals(!download, DownloadPreference.getInstance().isWifiOnly());
        app.tap("setting_logout");
        assertFalse(PageExtra.isLogin());
    }

    @Test
    public void backOnceHintsAndTwiceExits() {
        // The same key event is sent twice in a row.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.click_back_button), ShadowToast.getTextOfLatestToast());
        // The first back press only shows the click_back_button toast and keeps the host open.
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
