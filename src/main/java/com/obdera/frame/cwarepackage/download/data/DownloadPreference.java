/*
 * Wraps the private "download_preference" SharedPreferences file. Each setter commits
 * synchronously, so the value is on disk when the call returns. Video keys live in the same file
 * under a "videoKey_" prefix.
 */
package com.obdera.frame.cwarepackage.download.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.frame.activity.BaseApplication;

/**
 * 下载设置(只在wifi下下载、下载目录、备用IP)及已下载视频的解密密钥
 */
public class DownloadPreference {

	private static DownloadPreference instance;
	private final SharedPreferences prefs;
	private final Context context;

	private DownloadPreference(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("download_preference", Context.MODE_PRIVATE);
	}

	public static synchronized DownloadPreference getInstance() {
		// bound to the running application: a new one (a restart) reads its own settings
		if (instance == null || instance.context != BaseApplication.getInstance())
			instance = new DownloadPreference(BaseApplication.getInstance());
		return instance;
	}

	public boolean isWifiOnly() {
		// Defaults to true, so downloads are restricted to Wi-Fi until the user turns this off.
		return prefs.getBoolean("wifiOnly", true);
	}

	public void setWifiOnly(boolean wifiOnly) {
		prefs.edit().putBoolean("wifiOnly", wifiOnly).commit();
	}

	public String getDownloadPath(String defaultPath) {
		// Returns the caller's defaultPath while no path is saved; no method of this class writes
		// downloadPath.
		return prefs.getString("downloadPath", defaultPath);
	}

	public String getBackupIpFlag() {
		// Returns "0" when the flag was never set.
		return prefs.getString("backupIp", "0");
	}

	public void putVideoKey(String key, String value) {
		// The prefix keeps video keys apart from the settings in the same file, so key "c1dir" is
		// stored as "videoKey_c1dir". A later call overwrites an earlier value.
		prefs.edit().putString("videoKey_" + key, value).commit();
	}

	public String getVideoKey(String key) {
		// Returns null when no key was stored under that name.
		return prefs.getString("videoKey_" + key, null);
	}
}
