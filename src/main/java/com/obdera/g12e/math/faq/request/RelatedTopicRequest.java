package com.obdera.g12e.math.faq.request;

import com.android.volley.Response;
import com.obdera.g12e.math.faq.entity.FaqQuestion;

import org.json.JSONObject;

import java.util.List;

/**
 * The answered questions related to a question number; items as in TopicListRequest.
 */
public class RelatedTopicRequest extends FaqListRequest<FaqQuestion> {

	public RelatedTopicRequest(String url, Response.Listener<List<FaqQuestion>> listener,
			Response.ErrorListener errorListener) {
		super(null, url, listener, errorListener);
	}

	@Override
	protected FaqQuestion parse(JSONObject item) {
		return TopicListRequest.parseTopic(item);
	}
}
