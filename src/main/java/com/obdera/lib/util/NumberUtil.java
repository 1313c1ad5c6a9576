package com.obdera.lib.util;

/** Number parsing. */
public class NumberUtil {

	/** The int value of s, 0 when s is not a number. */
	public static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
