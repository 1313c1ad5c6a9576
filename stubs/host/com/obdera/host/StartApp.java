// The start command (see README): runs the app the way Robolectric hosts it, against the local server stand-in.
//   mvn -q test -Dtest=StartApp [-Duser=name:password] [-Dscreen=tab|activity class] [-Dtap=id-or-text,...]
// Starts the stubs/ server, points the settings at it, signs in through LoginActivity when a user is given,
// launches MainTabActivity, opens the screen (a tab name: course, faq, msg, setting; or an activity class),
// taps the given views in order, then prints the texts on screen, an open dialog's and the last toast, and writes target/screens/<screen>.png.
package com.obdera.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obdera.g12e.math.app.ui.LoginActivity;
import com.obdera.g12e.math.course.ui.MainTabActivity;
import com.obdera.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        AppDriver app = new AppDriver();
        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            app.start(LoginActivity.class, null);
            app.type("login_username", user.substring(0, user.indexOf(':')));
            app.type("login_password", user.substring(user.indexOf(':') + 1));
            app.tap("login_submit");
            System.out.println("sign-in: " + (app.top().isFinishing() ? "signed in as " + user : app.texts()));
        }
        app.start(MainTabActivity.class, null);
        String screen = System.getProperty("screen", "course");
        if (screen.contains(".")) {
            app.start(Class.forName(screen).asSubclass(Activity.class), new Intent());
        } else {
            app.tap(screen + "Text");
        }
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) {
                app.tap(tap);
            }
        }
        System.out.println("screen: " + app.screen().getClass().getName());
        for (String text : app.texts()) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + AppDriver.texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        String name = screen.substring(screen.lastIndexOf('.') + 1);
        System.out.println("screenshot: " + app.screenshot(new File("target/screens/" + name + ".png")));
    }
}
