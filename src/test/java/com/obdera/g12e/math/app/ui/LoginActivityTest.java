/*
 * Drives the login and register screens through AppDriver against the stub server, with each test
 * starting logged out on a new LoginActivity. One case checks that a valid login fills uid, user
 * name and sid in PageExtra and finishes the activity. Another checks that bad input shows an
 * error and keeps the screen. The last checks that registration validates its fields in order
 * before it logs the new user in.
 */
package com.obdera.g12e.math.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final AppDriver app = new AppDriver();
    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        StubServer.start();
        // Logging out first keeps an earlier test's session from making PageExtra.isLogin true
        // here.
        PageExtra.logout();
        login = app.start(LoginActivity.class, null);
    }

    private String error() {
        // Reads the text of the login screen's error line, which each failed submit fills.
        return ((TextView) login.findViewById(R.id.login_error)).getText().toString();
    }

    @Test
    public void signsInAndCloses() {
        app.type("login_username", "xiaoming");
        app.type("login_password", "123456");
        app.tap("login_submit");
        assertTrue(login.isFinishing());
        assertTrue(PageExtra.isLogin());
        assertEquals("10001", PageExtra.getUid());
        assertEquals("xiaoming", PageExtra.getUserName());
        assertFalse(PageExtra.getSid().isEmpty());
    }

    @Test
    public void wrongPasswordOrEmptyFieldSaysWhy() {
        // With both fields empty, some error text must appear, though its wording isn't checked.
        app.tap("login_submit");
        assertFalse(error().isEmpty());
        app.type("login_username", "xiaoming");
        app.type("login_password", "wrong");
        app.tap("login_submit");
        // A wrong password gives this exact message, and the user stays logged out on the same
        // screen.
        assertEquals("用户名或密码错误", error());
        assertFalse(login.isFinishing());
        assertFalse(PageExtra.isLogin());
    }

    @Test
    public void registerChecksEachFieldThenRegistersWithTheServerTime() {
        app.tap("login_register");
        RegisterActivity register = (RegisterActivity) app.top();
        // The register screen already holds the server time, in the form yyyy-MM-dd HH:mm:ss, when
        // it reaches the top.
        assertTrue(register.serverTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        TextView error = register.findViewById(R.id.register_error);
        // Errors come one at a time in field order. A 3-letter username fails first, and with a
        // valid name and password the empty real name is next. Then a 5-digit phone fails, and an
        // 11-digit number lets the registration through.
        app.type("register_username", "abc");
        app.tap("register_submit");
        assertEquals(register.getString(R.string.register_username_error), error.getText().toString());
        app.type("register_username", "xiaogang");
        app.type("register_password", "secret1");
        app.tap("register_submit");
        assertEquals(register.getString(R.string.register_name_text), error.getText().toString());
        app.type("register_name", "小刚");
        app.type("register_phone", "12345");
        app.tap("register_submit");
        assertEquals(register.getString(R.string.register_phonenum_error), error.getText().toString());
        app.type("register_phone", "13800000003");
        app.tap("register_submit");
        assertTrue(PageExtra.isLogin());
        assertEquals("xiaogang", PageExtra.getUserName());
    }
}
