package com.obdera.lib.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Request signatures: lowercase hex MD5 of the UTF-8 text. */
public class HashUtil {

	public static String hash(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : bytes) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The middle length characters of the MD5 (16 gives the common 16-character MD5). */
	public static String hash(String text, int length) {
		return hash(text).substring((32 - length) / 2, (32 + length) / 2);
	}

	public static String digest(String text) {
		return hash(text);
	}
}
