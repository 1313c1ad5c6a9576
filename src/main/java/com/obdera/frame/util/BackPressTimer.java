package com.obdera.frame.util;

/** "Press back twice to exit": a second press within INTERVAL of the recorded one counts. */
public class BackPressTimer {

	public static final long INTERVAL = 2000L;

	private long lastPress;

	public void recordPress() {
		lastPress = System.currentTimeMillis();
	}

	public boolean isSecondPress() {
		return System.currentTimeMillis() - lastPress < INTERVAL;
	}
}
