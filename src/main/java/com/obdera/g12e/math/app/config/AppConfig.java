/*
 * Wraps the private "app_config" SharedPreferences file and keys most values by user id, and Q&A
 * values by course id as well. Some methods are other names for one value: three read wifi_only,
 * and two read the Q&A flag. The Q&A setters take the user from PageExtra.getUid(), and each
 * reader takes whichever of user or course it is not given from PageExtra. PageExtra must
 * therefore point to the same user and course when a value is written and when it is read.
 */
package com.obdera.g12e.math.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.app.entity.PageExtra;

/**
 * 用户设置（SharedPreferences），按用户id、课程id分别保存
 */
public class AppConfig {

	private static AppConfig instance;
	private final SharedPreferences prefs;
	private final Context context;

	private AppConfig(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
	}

	public static synchronized AppConfig getInstance() {
		// bound to the running application, as DatabaseManager is
		if (instance == null || instance.context != BaseApplication.getInstance()) {
			instance = new AppConfig(BaseApplication.getInstance());
		}
		return instance;
	}

	// 仅在WiFi下播放
	public boolean isWifiOnly() {
		// Defaults to true until the user saves a choice.
		return prefs.getBoolean("wifi_only", true);
	}

	public boolean isPlayOnlyWifi() {
		return isWifiOnly();
	}

	public boolean isWifiOnlyMode() {
		return isWifiOnly();
	}

	public void setWifiOnly(boolean wifiOnly) {
		prefs.edit().putBoolean("wifi_only", wifiOnly).commit();
	}

	/**
	 * No method of this class reads the loaded_ keys.
	 */
	public void setLoaded(String uid, boolean loaded) {
		prefs.edit().putBoolean("loaded_" + uid, loaded).commit();
	}

	// 答疑：用户在某课程下可提问（写入时取当前用户，读取时缺哪个取当前的）
	private static String faqKey(String uid, String courseId) {
		// uid "u1" and course "c2" give "faq_u1_c2"; a null part becomes "null" in the key.
		return "faq_" + uid + "_" + courseId;
	}

	public void setFaqEnabled(String courseId, boolean enabled) {
		prefs.edit().putBoolean(faqKey(PageExtra.getUid(), courseId), enabled).commit();
	}

	public boolean hasCourse(String courseId) {
		// Returns false when the flag was never set for the current user and this course.
		return prefs.getBoolean(faqKey(PageExtra.getUid(), courseId), false);
	}

	public boolean isFaqUpload(String courseId) {
		return hasCourse(courseId);
	}

	public boolean canSaveQuestion(String userId) {
		// Reads the key setFaqEnabled wrote only when PageExtra's current course is the course
		// that was written.
		return prefs.getBoolean(faqKey(userId, PageExtra.getCourseId()), false);
	}

	// 答疑免费提问次数
	private static String freeAskKey(String uid, String courseId) {
		return "free_ask_" + uid + "_" + courseId;
	}

	public void setFreeAskCount(String courseId, String freeAskCount) {
		prefs.edit().putString(freeAskKey(PageExtra.getUid(), courseId), freeAskCount).commit();
	}

	public String getFreeAskCount(String uid) {
		// Returns null when never set; the count is kept as the text that was given.
		return prefs.getString(freeAskKey(uid, PageExtra.getCourseId()), null);
	}

	// 个人资料（登录/个人中心写入）
	public void setProfile(String uid, String fullName, String iconUrl) {
		// Both values are committed together in one edit.
		prefs.edit().putString("full_name_" + uid, fullName)
				.putString("icon_url_" + uid, iconUrl).commit();
	}

	public String getFullName(String uid) {
		return prefs.getString("full_name_" + uid, "");
	}

	public String getIconUrl(String uid) {
		return prefs.getString("icon_url_" + uid, "");
	}

	// 没有定位开关：用附近的同学即共享位置
	public boolean isLocationEnabled(String uid) {
		// Defaults to true, and no method of this class writes the location_ key.
		return prefs.getBoolean("location_" + uid, true);
	}

	public void setServerTime(String uid, String time) {
		prefs.edit().putString("server_time_" + uid, time).commit();
	}

	public String getServerTime(String uid) {
		// Returns an empty string when no time was ever saved.
		return prefs.getString("server_time_" + uid, "");
	}
}
