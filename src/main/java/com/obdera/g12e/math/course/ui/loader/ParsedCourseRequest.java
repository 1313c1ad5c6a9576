/*
 * Volley request whose parse step turns the raw response into a body and hands it to the parser
 * that ParserProvider picks for the request's data type. Video responses are passed as a byte
 * stream and every other type as a decoded string. The parser's result is delivered as a List
 * along with cache headers taken from the response.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obdera.g12e.math.app.request.BaseVolleyRequest;
import com.obdera.g12e.math.user.util.DataTypeHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

class ParsedCourseRequest extends BaseVolleyRequest {

	private final DataTypeHelper.DataType requestType;
	final RequestFactory factory;
	private final String[] extraParams;

	ParsedCourseRequest(RequestFactory f, Context c, String url,
			Response.Listener listener, Response.ErrorListener errorListener,
			DataTypeHelper.DataType type, String[] param) {
		super(c, url, listener, errorListener);
		this.factory = f;
		this.requestType = type;
		this.extraParams = param;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		List data = new ArrayList();
		try {
			Object body = null;
			// Video bodies stay as bytes wrapped in a stream, while getResponseString is used for
			// every other type.
			if (requestType == DataTypeHelper.DataType.Video) {
				body = new ByteArrayInputStream(response.data);
			} else {
				body = getResponseString(response);
			}
			// The parser's result is cast to List. A result of any other type throws
			// ClassCastException, which the catch turns into Response.error like any other parse
			// failure.
			data = (List) ParserProvider.forType(requestType).parse(context,
					extraParams, body);

		} catch (Exception e) {
			e.printStackTrace();
			return Response.error(new VolleyError(e));
		}
		return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
	}
}
