package com.obdera.frame.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.frame.activity.BaseApplication;

/**
 * Remembers when each key (an interface or cache key) was last refreshed.
 */
public class EventPoster {

	private static SharedPreferences prefs() {
		return BaseApplication.getInstance().getSharedPreferences("event_times", Context.MODE_PRIVATE);
	}

	/** Stores now as the last refresh of key. */
	public static void record(String key) {
		prefs().edit().putLong(key, System.currentTimeMillis()).commit();
	}

	/** Marks key as changed, so the next needsRefresh(…, key) is true. */
	public static void post(String key) {
		prefs().edit().remove(key).commit();
	}

	/** True when key was never recorded or its record is older than the given minutes. */
	public static boolean needsRefresh(int minutes, String key) {
		long last = prefs().getLong(key, 0L);
		return last == 0L || System.currentTimeMillis() - last > minutes * 60000L;
	}
}
