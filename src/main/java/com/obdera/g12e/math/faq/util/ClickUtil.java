package com.obdera.g12e.math.faq.util;

/**
 * Tells repeated taps apart from new ones.
 */
public class ClickUtil {
	private static long lastClickTime;

	/** True if the last accepted tap was less than 800 ms ago. */
	public static boolean isFastDoubleClick() {
		return isFastDoubleClickWithin(800);
	}

	/** True if the last accepted tap was less than ms ago; otherwise this tap is accepted. */
	public static synchronized boolean isFastDoubleClickWithin(int ms) {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < ms) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
