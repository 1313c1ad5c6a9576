package com.obdera.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text in the form yyyy-MM-dd HH:mm:ss (also read: yyyy-MM-dd). */
public class DateUtil {

	public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final String[] PARSE_PATTERNS = { PATTERN, "yyyy-MM-dd" };

	public static String format(Date date) {
		return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
	}

	public static String formatDate(Date date) {
		return format(date);
	}

	public static String formatTime(Date date) {
		return format(date);
	}

	public static String getCurrentTime() {
		return format(new Date());
	}

	/** Date of the text, or null when it is empty or not a date. */
	public static Date parse(String text) {
		if (text == null) {
			return null;
		}
		for (String pattern : PARSE_PATTERNS) {
			try {
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	public static Date parseDate(String text) {
		return parse(text);
	}

	public static boolean isDateValid(String text) {
		return parse(text) != null;
	}

	/** The date text in the standard form; text that is not a date stays as it is. */
	public static String formatDate(String text) {
		Date date = parse(text);
		return date == null ? text : format(date);
	}
}
