/*
 * Base of the FAQ list requests. It reads the whole reply as one JSON object, turns each element
 * of "list" into a T through the subclass's parse, and gives Volley a success even when the code
 * is not "1", in which case the list is null. Subclasses call super.parseNetworkResponse first and
 * then store the result under key. A malformed reply, or a list element that is not an object,
 * becomes a ParseError.
 */
package com.obdera.g12e.math.faq.request;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obdera.g12e.math.app.request.BaseVolleyRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A GET of a FAQ list. The reply is {"code":"1","list":[...]}; any other code gives a null list.
 */
abstract class FaqListRequest<T> extends BaseVolleyRequest<List<T>> {
	/** The "id" parameter of the URL: the course, board or question the list belongs to. */
	protected final String key;

	FaqListRequest(Context context, String url, Response.Listener<List<T>> listener,
			Response.ErrorListener errorListener) {
		super(context, url, listener, errorListener);
		// Read once from the URL; it is null when the query has no id parameter, and the
		// subclasses then skip storing.
		this.key = Uri.parse(url).getQueryParameter("id");
		setShouldCache(false);
	}

	@Override
	protected Response<List<T>> parseNetworkResponse(NetworkResponse response) {
		try {
			JSONObject json = new JSONObject(getResponseString(response));
			List<T> list = null;
			if ("1".equals(json.optString("code"))) {
				list = new ArrayList<T>();
				JSONArray array = json.optJSONArray("list");
				// A missing or non-array "list" with code "1" gives an empty list, not null.
				for (int i = 0; array != null && i < array.length(); i++) {
					list.add(parse(array.getJSONObject(i)));
				}
			}
			return Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	protected abstract T parse(JSONObject item) throws JSONException;

	static String text(JSONObject item, String name) {
		String s = item.optString(name, null);
		// Treats an absent field, an empty string and the text "null" alike as null, because
		// optString can render a JSON null as "null".
		return s == null || s.length() == 0 || "null".equals(s) ? null : s;
	}
}
