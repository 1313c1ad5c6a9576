/*
 * Registration screen. On load it sends a GET for the server time, and register posts the four
 * field values and serverTime through LoginActivity.submit. On success that call signs the user in
 * and closes with RESULT_OK, which LoginActivity also takes as its cue to close. showError marks
 * one row at a time.
 */
package com.obdera.g12e.math.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.obdera.frame.activity.BaseActivity;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 注册：打开时从 userapi + SERVER_TIME_INTERFACE 取服务器时间（应答正文即时间），
 * 提交到 userapi + REGISTER_INTERFACE，应答与登录相同，成功即登录
 */
public class RegisterActivity extends BaseActivity {
    String logTag = "RegisterActivity";
    EditText usernameEdit;
    EditText passwordEdit;
    EditText nameEdit;
    EditText phoneEdit;
    String username;
    String password;
    String name;
    String phone;
    /**
     * Starts as "", so register sends an empty time rather than null when no time has been stored.
     */
    String serverTime = "";
    private TextView errorText;
    private View errorLine;

    @Override
    protected void setLayout() {
        setContentView(R.layout.register);
    }

    @Override
    protected void initView() {
        usernameEdit = (EditText) findViewById(R.id.register_username);
        passwordEdit = (EditText) findViewById(R.id.register_password);
        nameEdit = (EditText) findViewById(R.id.register_name);
        phoneEdit = (EditText) findViewById(R.id.register_phone);
        errorText = (TextView) findViewById(R.id.register_error);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.register_submit).setOnClickListener(new RegisterSubmitListener(this));
    }

    @Override
    protected void loadData() {
        Properties config = ConfigManager.getInstance().getProperties();
        // The StringRequest constructor without a method argument sends a GET.
        StringRequest request = new StringRequest(config.getProperty("userapi")
                + config.getProperty("SERVER_TIME_INTERFACE"),
                new ServerTimeListener(this), new ServerTimeErrorListener(this));
        BaseApplication.getInstance().addToRequestQueue(request, tag);
    }

    /** 标出出错的一行并显示原因 */
    void showError(int message, int lineId) {
        // Unmarks the previous row first, so only one row is highlighted.
        if (errorLine != null) {
            errorLine.setBackgroundColor(Color.TRANSPARENT);
        }
        errorLine = findViewById(lineId);
        errorLine.setBackgroundResource(R.color.user_error_line);
        errorText.setText(message);
    }

    void hiddenInput(IBinder token) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(token, 0);
    }

    void register() {
        // A new submit unmarks the last error row. The error text itself is replaced by submit's
        // submitting message.
        if (errorLine != null) {
            errorLine.setBackgroundColor(Color.TRANSPARENT);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("name", name);
        params.put("phone", phone);
        params.put("time", serverTime);
        // Uses the register failure string. On success submit signs in and finishes this screen
        // with RESULT_OK.
        LoginActivity.submit(this, "REGISTER_INTERFACE", params, errorText, R.string.register_fail);
    }

    @Override
    protected void release() {
        // Cancels the time request and any register request, both queued under this tag.
        BaseApplication.getInstance().cancelPendingRequests(tag);
    }
}
