package com.obdera.g12e.math.app.request;

import com.android.volley.Response;

import java.util.Map;

/**
 * The user's subjects for the order screen: the same reply as SubjectRequest.
 */
public class MySubjectsRequest extends SubjectRequest {

	public MySubjectsRequest(String url, Response.ErrorListener errorListener,
			Response.Listener<Map<String, Object>> listener) {
		super(url, errorListener, listener);
	}
}
