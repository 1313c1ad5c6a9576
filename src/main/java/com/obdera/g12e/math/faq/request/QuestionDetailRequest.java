/*
 * Parses each answer item into a FaqSubject whose id is the question id taken from the URL, not
 * from the item, so every answer in one reply shares that id. Only the first answer is saved.
 * Because FaqAnswerStore keys its table by that id, the save replaces any answer already stored
 * for the question.
 */
package com.obdera.g12e.math.faq.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.obdera.g12e.math.faq.entity.FaqSubject;
import com.obdera.g12e.math.faq.service.FaqAnswerStore;

import org.json.JSONObject;

import java.util.List;

/**
 * The answers of a question; items {"answer","time"}. The first answer is stored for
 * FaqAnswerStore.
 */
public class QuestionDetailRequest extends FaqListRequest<FaqSubject> {
	private final FaqAnswerStore store;

	public QuestionDetailRequest(String url, Response.Listener<List<FaqSubject>> listener,
			Response.ErrorListener errorListener, Context context) {
		super(context, url, listener, errorListener);
		store = new FaqAnswerStore(context);
	}

	@Override
	protected FaqSubject parse(JSONObject item) {
		FaqSubject subject = new FaqSubject();
		subject.setId(key);
		subject.setData(text(item, "answer"));
		subject.setTime(text(item, "time"));
		return subject;
	}

	@Override
	protected Response<List<FaqSubject>> parseNetworkResponse(NetworkResponse response) {
		Response<List<FaqSubject>> result = super.parseNetworkResponse(response);
		// An empty list or a refused reply leaves the stored answer untouched.
		if (result.result != null && !result.result.isEmpty() && key != null) {
			store.save(result.result.get(0));
		}
		return result;
	}
}
