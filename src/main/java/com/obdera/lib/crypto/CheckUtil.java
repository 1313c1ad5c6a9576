package com.obdera.lib.crypto;

/** HashUtil under the name the user screens use. */
public class CheckUtil {

	public static String digest(String text) {
		return HashUtil.hash(text);
	}
}
