/*
 * Login screen: it checks the two fields, posts them, and on success stores the session and closes
 * with RESULT_OK. submit and signIn are static and package-visible, so RegisterActivity reuses the
 * same request, reply handling and session setup. Register opens for a result with request code 1.
 * Pending requests carry the activity tag and are cancelled in release.
 */
package com.obdera.g12e.math.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obdera.frame.activity.BaseActivity;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.ui.CourseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 登录：用户名和密码提交到 userapi + LOGIN_INTERFACE。
 * 应答 {"code":1,"uid":"..","sid":"..","userName":"..","siteId":"..","fullName":"..","iconUrl":".."}，
 * 失败 {"code":0,"msg":"用户名或密码错误"}
 */
public class LoginActivity extends BaseActivity {
    private EditText usernameEdit;
    private EditText passwordEdit;
    private TextView errorText;

    @Override
    protected void setLayout() {
        setContentView(R.layout.login);
    }

    @Override
    protected void initView() {
        usernameEdit = (EditText) findViewById(R.id.login_username);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        errorText = (TextView) findViewById(R.id.login_error);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.login_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.login_register).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(new Intent(context, RegisterActivity.class), 1);
            }
        });
    }

    final void login() {
        // Only the username is trimmed. The password is sent as typed, spaces included.
        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // The checks stop at the first empty field, so only one message shows, and no request is
        // sent until both fields are filled.
        if (username.length() == 0) {
            errorText.setText(R.string.login_input_username);
        } else if (password.length() == 0) {
            errorText.setText(R.string.login_input_psw);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", username);
            params.put("password", password);
            submit(this, "LOGIN_INTERFACE", params, errorText, R.string.login_password_error);
        }
    }

    /**
     * POST 到 userapi + key；code 为 1 时保存用户并以 RESULT_OK 关闭 activity，否则在 errorText 显示 msg（无则 failText）
     */
    static void submit(final BaseActivity activity, String key, final Map<String, String> params,
            final TextView errorText, final int failText) {
        // Shown at once, then replaced by the reply message, the fail text or the network error
        // text.
        errorText.setText(R.string.user_submitting);
        Properties config = ConfigManager.getInstance().getProperties();
        StringRequest request = new StringRequest(Request.Method.POST,
                config.getProperty("userapi") + config.getProperty(key),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // optInt gives 0 when code is missing, so such a reply counts as a
                            // failure. A string "1" still passes, because optInt converts it.
                            if (json.optInt("code") == 1) {
                                signIn(json);
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else {
                                // The fail text is used only when msg is absent. For example,
                                // {"code":0} shows failText, while {"code":0,"msg":"x"} shows x.
                                errorText.setText(json.optString("msg", activity.getString(failText)));
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON ends here with the fail text.
                            errorText.setText(failText);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorText.setText(R.string.user_request_fail);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Queued under activity.tag, so release can cancel it and its callbacks are dropped once
        // the screen is gone.
        BaseApplication.getInstance().addToRequestQueue(request, activity.tag);
    }

    static void signIn(JSONObject json) {
        String uid = json.optString("uid");
        // Missing fields become "" through optString. PageExtra.login also resets the purchase
        // flag, so every sign-in starts unpurchased.
        PageExtra.login(uid, json.optString("userName"), json.optString("sid"), json.optString("siteId"));
        CourseActivity.lastLoadedUid = ""; // the sign-in cleared the course state: the course tab applies the user's anew
        AppConfig.getInstance().setProfile(uid, json.optString("fullName"), json.optString("iconUrl"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功即已登录
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void release() {
        // Cancels any login or register request still queued under this screen's tag.
        BaseApplication.getInstance().cancelPendingRequests(tag);
    }
}
