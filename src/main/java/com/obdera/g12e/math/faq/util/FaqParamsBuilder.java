package com.obdera.g12e.math.faq.util;

import java.util.HashMap;

/**
 * The extra parameters sent with a question asked from a course page (nulls left out).
 */
public class FaqParamsBuilder {

	public HashMap<String, String> build(String siteId, String userId, String siteCourseId, String qNo, String url,
			String from) {
		String[] pairs = { "siteID", siteId, "uid", userId, "siteCourseID", siteCourseId, "QNo", qNo, "url", url,
				"from", from };
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				params.put(pairs[i], pairs[i + 1]);
			}
		}
		return params;
	}
}
