/*
 * Settings screen with two check boxes and a logout button. Each box starts from its own stored
 * flag, playback in AppConfig and downloads in DownloadPreference, and each change is saved as
 * soon as the box is toggled. The logout button follows the login state on each resume and is
 * disabled right after logging out.
 */
package com.obdera.g12e.math.app.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;

import com.obdera.frame.activity.BaseActivity;
import com.obdera.frame.cwarepackage.download.data.DownloadPreference;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;

/**
 * 设置：仅在WiFi下播放、仅在WiFi下下载、退出登录
 */
public class SettingActivity extends BaseActivity {
    private CheckBox wifiPlayBox;
    private CheckBox wifiDownloadBox;
    private View logoutButton;

    @Override
    protected void setLayout() {
        setContentView(R.layout.setting);
    }

    @Override
    protected void initView() {
        wifiPlayBox = (CheckBox) findViewById(R.id.setting_wifi_play);
        wifiDownloadBox = (CheckBox) findViewById(R.id.setting_wifi_download);
        logoutButton = findViewById(R.id.setting_logout);
        // Playback and download keep separate wifi-only flags, so the two boxes are independent of
        // each other.
        wifiPlayBox.setChecked(AppConfig.getInstance().isWifiOnly());
        wifiDownloadBox.setChecked(DownloadPreference.getInstance().isWifiOnly());
    }

    @Override
    protected void initListener() {
        wifiPlayBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.getInstance().setWifiOnly(isChecked);
            }
        });
        wifiDownloadBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DownloadPreference.getInstance().setWifiOnly(isChecked);
            }
        });
        logoutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the user and the chosen course in PageExtra. Only the session fields
                // there are reset.
                PageExtra.logout();
                // Disabled at once, since the session is now empty; onResume would give the same
                // result.
                logoutButton.setEnabled(false);
                Toast.makeText(context, R.string.setting_logged_out, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on each resume, because the login state can change on another screen while
        // this one is paused.
        logoutButton.setEnabled(PageExtra.isLogin());
    }
}
