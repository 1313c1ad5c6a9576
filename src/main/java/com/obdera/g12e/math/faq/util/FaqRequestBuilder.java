package com.obdera.g12e.math.faq.util;

import android.content.Context;

import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.user.util.DataTypeHelper;
import com.obdera.lib.util.StringUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Builds the FAQ request URLs from the interface addresses in the configuration.
 */
public class FaqRequestBuilder {

	/** The FAQ interface under key (after faqapi), with the name/value pairs as parameters (nulls left out). */
	public static String url(String key, String... pairs) {
		Properties p = ConfigManager.getInstance().getProperties();
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				params.put(pairs[i], pairs[i + 1]);
			}
		}
		return StringUtil.buildUrl(p.getProperty("faqapi") + p.getProperty(key), params);
	}

	/** The signed-in user's courses: the course area's signed "my subjects" call. */
	public String getSubjectUrl(Context context, String uid) {
		return new DataTypeHelper(context).getUrl(DataTypeHelper.DataType.Subject);
	}

	public String getCourseUrl(String id) {
		return url("FAQ_COURSE_INTERFACE", "id", id, "uid", PageExtra.getUid());
	}

	public String getCategoryUrl(String boardId) {
		return url("FAQ_CATEGORY_INTERFACE", "id", boardId, "uid", PageExtra.getUid());
	}

	/** Without force the page continues after the last of current. */
	public String getTopicUrl(String courseId, List<FaqQuestion> current, boolean force, int count, String keyword) {
		return url("FAQ_TOPIC_INTERFACE", "id", courseId, "uid", PageExtra.getUid(), "count", String.valueOf(count),
				"keyword", keyword, "lastId", lastId(current, force));
	}

	/** The ask parameters for a question about qNo; they are also set on q. */
	public HashMap<String, String> getTopicParams(String uid, String siteId, FaqQuestion q, int count,
			String siteCourseId, String qNo) {
		q.setSiteId(siteId);
		q.setCourseId(siteCourseId);
		q.setQNo(qNo);
		return new FaqParamsBuilder().build(siteId, uid, siteCourseId, qNo, null, null);
	}

	public String getRelatedTopicUrl(List<FaqQuestion> current, boolean force, int count, String siteCourseId,
			String qNo) {
		return url("FAQ_RELATED_TOPIC_INTERFACE", "id", siteCourseId, "QNo", qNo, "count", String.valueOf(count),
				"lastId", lastId(current, force));
	}

	private String lastId(List<FaqQuestion> current, boolean force) {
		return force || current == null || current.isEmpty() ? null : current.get(current.size() - 1).getId();
	}
}
