/*
 * Sends a GET to the given URL and reads the JSON reply into a map. The map holds the code as a
 * string and a list of CourseInfo, one built from each myCourseInfo entry. A reply that is not
 * valid JSON, or an array holding a non-object, goes to the error listener as a ParseError.
 */
package com.obdera.g12e.math.app.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.course.entity.CourseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's courses ("my subjects"). The reply map holds "code" ("1" = ok) and "subjects", the
 * courses of {"code", "myCourseInfo": [{courseID, eduSubjectID, mobileTitle, dateEnd, boardID,
 * disporder}]}.
 */
public class SubjectRequest extends BaseVolleyRequest<Map<String, Object>> {

	public SubjectRequest(String url, Response.ErrorListener errorListener,
			Response.Listener<Map<String, Object>> listener) {
		// The base constructor without a method argument makes this a GET.
		super(BaseApplication.getInstance(), url, listener, errorListener);
	}

	@Override
	protected Response<Map<String, Object>> parseNetworkResponse(NetworkResponse response) {
		try {
			JSONObject json = new JSONObject(getResponseString(response));
			List<CourseInfo> subjects = new ArrayList<CourseInfo>();
			JSONArray array = json.optJSONArray("myCourseInfo");
			// optJSONArray gives null when the key is missing, and the loop test then stops at
			// once, so such a reply yields an empty list rather than an error.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				CourseInfo course = new CourseInfo();
				// optString returns "" for a missing or null field, so the setters never receive
				// null here.
				course.setCourseId(o.optString("courseID"));
				course.setSubjectId(o.optString("eduSubjectID"));
				course.setTitle(o.optString("mobileTitle"));
				course.setDateEnd(o.optString("dateEnd"));
				course.setBoardId(o.optString("boardID"));
				course.setDisplayOrder(o.optString("disporder"));
				subjects.add(course);
			}
			Map<String, Object> map = new HashMap<String, Object>();
			// The code is kept as a string, so a numeric 1 in the reply arrives as "1".
			map.put("code", json.optString("code"));
			map.put("subjects", subjects);
			return Response.success(map, HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}
}
