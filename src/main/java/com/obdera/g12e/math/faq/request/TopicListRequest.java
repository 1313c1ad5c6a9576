/*
 * Turns each question item into a FaqQuestion marked as server type "0". After a successful reply
 * it stores the list in TopicStore, keyed by the URL's id. parseTopic is static so that
 * RelatedTopicRequest reuses the same item mapping without the storing step.
 */
package com.obdera.g12e.math.faq.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.obdera.g12e.math.faq.db.TopicStore;
import com.obdera.g12e.math.faq.entity.FaqQuestion;

import org.json.JSONObject;

import java.util.List;

/**
 * The questions of a course; items {"id","courseId","siteId","userId","categoryId","QNo","title",
 * "content","imageUrl","time","answerCount"}. A fetched list is stored in TopicStore.
 */
public class TopicListRequest extends FaqListRequest<FaqQuestion> {
	private final TopicStore store;

	public TopicListRequest(String url, Response.Listener<List<FaqQuestion>> listener,
			Response.ErrorListener errorListener, Context context) {
		super(context, url, listener, errorListener);
		store = new TopicStore(context);
	}

	@Override
	protected FaqQuestion parse(JSONObject item) {
		return parseTopic(item);
	}

	static FaqQuestion parseTopic(JSONObject item) {
		FaqQuestion q = new FaqQuestion();
		q.setId(text(item, "id"));
		q.setCourseId(text(item, "courseId"));
		q.setSiteId(text(item, "siteId"));
		q.setUserId(text(item, "userId"));
		q.setCategoryId(text(item, "categoryId"));
		// The reply field is "QNo" with a capital Q, the same name under which questions are
		// posted.
		q.setQNo(text(item, "QNo"));
		q.setTitle(text(item, "title"));
		q.setContent(text(item, "content"));
		// The server's "imageUrl" goes into imagePath, so for type "0" that field holds an
		// address, not a local file.
		q.setImagePath(text(item, "imageUrl"));
		q.setTime(text(item, "time"));
		q.setAnswerCount(item.optInt("answerCount"));
		// Every parsed question gets type "0", which sets it apart from the local draft types.
		q.setType("0");
		return q;
	}

	@Override
	protected Response<List<FaqQuestion>> parseNetworkResponse(NetworkResponse response) {
		Response<List<FaqQuestion>> result = super.parseNetworkResponse(response);
		if (result.result != null && key != null) {
			store.saveTopics(result.result, key);
		}
		return result;
	}
}
