package com.obdera.g12e.math.shopping.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 流的工具
 */
public class StreamUtil {

	/** The UTF-8 bytes of text, or null for null text. */
	public static InputStream toInputStream(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new ByteArrayInputStream(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
