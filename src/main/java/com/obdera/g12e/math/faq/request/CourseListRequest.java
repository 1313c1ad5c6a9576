/*
 * Parses each list item into a Course through FaqListRequest.text, so empty or "null" strings
 * become null fields. After a successful parse it saves the list in CourseStore under the URL's
 * "id" parameter. Saving happens in parseNetworkResponse on Volley's worker thread, before the
 * listener is called.
 */
package com.obdera.g12e.math.faq.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.obdera.g12e.math.faq.db.CourseStore;
import com.obdera.g12e.math.faq.entity.Course;

import org.json.JSONObject;

import java.util.List;

/**
 * The FAQ courses; items {"id","name","boardId"}. A fetched list is stored in CourseStore.
 */
public class CourseListRequest extends FaqListRequest<Course> {
	private final CourseStore store;

	public CourseListRequest(String url, Response.Listener<List<Course>> listener, Response.ErrorListener errorListener,
			Context context) {
		super(context, url, listener, errorListener);
		store = new CourseStore(context);
	}

	@Override
	protected Course parse(JSONObject item) {
		Course course = new Course();
		course.setId(text(item, "id"));
		course.setName(text(item, "name"));
		course.setBoardId(text(item, "boardId"));
		return course;
	}

	@Override
	protected Response<List<Course>> parseNetworkResponse(NetworkResponse response) {
		Response<List<Course>> result = super.parseNetworkResponse(response);
		// A refused reply (null list) or a URL without id skips saving; an empty accepted list is
		// saved as it is.
		if (result.result != null && key != null) {
			store.saveCourses(key, result.result);
		}
		return result;
	}
}
