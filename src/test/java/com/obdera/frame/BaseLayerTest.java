/*
 * Checks three base utilities under Robolectric: config values that follow the running stub
 * server, the hash helpers, and the double back-press timer.
 */
package com.obdera.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdera.frame.config.ConfigManager;
import com.obdera.frame.util.BackPressTimer;
import com.obdera.lib.crypto.HashUtil;
import com.obdera.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void settingsComeFromTheFileUnlessASystemPropertyPointsElsewhere() throws Exception {
        String base = StubServer.start().base;
        ConfigManager config = ConfigManager.getInstance();
        // courseapi must follow the started server's base, while COURSE_MAJOR_INTERFACE keeps the
        // value from the file.
        assertEquals(base + "/course", config.getProperties().getProperty("courseapi"));
        assertEquals("/major/list", config.getProperties().getProperty("COURSE_MAJOR_INTERFACE"));
    }

    @Test
    public void signaturesAreLowerCaseMd5AndTheirMiddleSixteen() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", HashUtil.hash("123456"));
        // The 16-character form is characters 9 to 24 of the 32-character hash above.
        assertEquals("49ba59abbe56e057", HashUtil.hash("123456", 16));
    }

    @Test
    public void aSecondBackPressCountsOnlyWithinTheInterval() throws Exception {
        BackPressTimer timer = new BackPressTimer();
        timer.recordPress();
        assertTrue(timer.isSecondPress());
        // Waiting 50 ms past INTERVAL puts the next check outside the window, so it no longer
        // counts as a second press.
        Thread.sleep(BackPressTimer.INTERVAL + 50);
        assertFalse(timer.isSecondPress());
    }
}
