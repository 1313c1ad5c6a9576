package com.obdera.lib.crypto;

/** HashUtil under the name FaqMajorActivity uses. */
public class DigestUtil {

	public static String digest(String text) {
		return HashUtil.hash(text);
	}
}
