package com.obdera.lib.security;

import com.obdera.lib.crypto.HashUtil;

/** The question-upload securecode: the same as HashUtil.hash(text, length). */
public class SecureUtil {

	public static String encode(String text, int length) {
		return HashUtil.hash(text, length);
	}
}
