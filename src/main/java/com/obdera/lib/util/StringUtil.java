package com.obdera.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** String and URL helpers. */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** URL-encoded (UTF-8) form of s; safe as a file name part and as a key. */
	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Null becomes "", other values lose surrounding blanks. */
	public static String normalize(String s) {
		return s == null ? "" : s.trim();
	}

	/** base followed by ?k=v&... (values URL-encoded; & when base already has a query). */
	public static String buildUrl(String base, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(base);
		char sep = base.indexOf('?') < 0 ? '?' : '&';
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(sep).append(e.getKey()).append('=')
					.append(e.getValue() == null ? "" : encode(e.getValue()));
			sep = '&';
		}
		return sb.toString();
	}

	public static String appendParams(String base, Map<String, String> params) {
		return buildUrl(base, params);
	}
}
