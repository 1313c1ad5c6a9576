/*
 * Lazily creates one shared factory and builds ParsedCourseRequest objects. Each request's URL
 * comes from DataTypeHelper for the given data type.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obdera.g12e.math.user.util.DataTypeHelper;

import java.util.List;

public abstract class RequestFactory {

	private static RequestFactory instance = null;

	RequestFactory() {
	}

	/**
	 * synchronized, so concurrent first calls still create just one DefaultRequestFactory.
	 */
	public static synchronized RequestFactory getInstance() {
		if (instance == null) {
			instance = new DefaultRequestFactory();
		}
		return instance;
	}

	/**
	 * The type parameter is not checked; the delivered list holds whatever the chosen parser
	 * returns.
	 */
	public <T> Request<List<T>> createRequest(Context context,
			DataTypeHelper.DataType dataType, Response.Listener listener,
			Response.ErrorListener errorListener, String[] params) {
		String url = new DataTypeHelper(context).getUrl(dataType);
		return new ParsedCourseRequest(this, context, url, listener,
				errorListener, dataType, params);
	}

}
