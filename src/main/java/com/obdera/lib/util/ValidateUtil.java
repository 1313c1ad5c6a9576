package com.obdera.lib.util;

/** Input checks. */
public class ValidateUtil {

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNumber(String s) {
		return s != null && s.matches("1\\d{10}");
	}
}
