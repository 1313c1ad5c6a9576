/*
 * Renders a Date as year-month-day and 24-hour hours:minutes, creating a new SimpleDateFormat on
 * each call.
 */
package com.obdera.g12e.math.faq.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display.
 */
public class DateFormatter {

	public static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}
}
