/*
 * Base for Volley requests that parse a typed reply and hand it to the listener given at
 * construction, while subclasses supply parseNetworkResponse. The public constructor always sends
 * a GET, and the protected one lets a subclass choose the method.
 */
package com.obdera.g12e.math.app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * GET request whose parsed reply goes to the listener.
 */
public abstract class BaseVolleyRequest<T> extends Request<T> {

	protected Context context;
	private final Response.Listener<T> listener;

	public BaseVolleyRequest(Context context, String url, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		this(Method.GET, context, url, listener, errorListener);
	}

	protected BaseVolleyRequest(int method, Context context, String url, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.context = context;
		this.listener = listener;
	}

	/** The body as text, in the charset of the reply's headers. */
	protected String getResponseString(NetworkResponse response) {
		try {
			// parseCharset takes the charset from the Content-Type header and falls back to
			// Volley's default, ISO-8859-1, when the header names none.
			return new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name lands here, and the bytes are decoded with the platform
			// default charset instead.
			return new String(response.data);
		}
	}

	@Override
	protected void deliverResponse(T response) {
		// Volley calls this only after parseNetworkResponse returned a success, on its delivery
		// thread.
		listener.onResponse(response);
	}
}
