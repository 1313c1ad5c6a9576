/*
 * Static wrappers over android.util.Log. Each message passes through String.valueOf, so a null msg
 * logs "null" instead of failing; info and debug are other names for i and log.
 */
package com.obdera.frame.log;

import android.util.Log;

/** Log output through android.util.Log. */
public class Logger {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		log(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
