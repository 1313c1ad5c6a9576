package com.obdera.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.obdera.frame.config.ConfigManager;

/** App-level helpers. */
public class AppUtil {

	/** Closes every screen of the app's task. */
	public static void exitApp(Context context) {
		((Activity) context).finishAffinity();
	}

	/** The app's key for the location server (setting APP_KEY). */
	public static String getAppKey(Context context) {
		return ConfigManager.getInstance().getProperties().getProperty("APP_KEY");
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
