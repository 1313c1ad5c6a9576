package com.obdera.frame.util;

/** BackPressTimer under the names FaqMainActivity uses. */
public class DoubleClickChecker extends BackPressTimer {

	public void recordClick() {
		recordPress();
	}

	public boolean isDoubleClick() {
		return isSecondPress();
	}
}
