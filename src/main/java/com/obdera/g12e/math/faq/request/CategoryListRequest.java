/*
 * Parses each list item into a Category through FaqListRequest.text, so empty or "null" strings
 * become null fields. After a successful parse it stores the list in CategoryStore under the URL's
 * "id" parameter. The store is written in parseNetworkResponse, which Volley runs on its worker
 * thread, before the listener receives the list.
 */
package com.obdera.g12e.math.faq.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.obdera.g12e.math.faq.db.CategoryStore;
import com.obdera.g12e.math.faq.entity.Category;

import org.json.JSONObject;

import java.util.List;

/**
 * The FAQ categories; items {"id","courseId","name"}. A fetched list is stored in CategoryStore.
 */
public class CategoryListRequest extends FaqListRequest<Category> {
	private final CategoryStore store;

	public CategoryListRequest(String url, Response.Listener<List<Category>> listener,
			Response.ErrorListener errorListener, Context context) {
		super(context, url, listener, errorListener);
		store = new CategoryStore(context);
	}

	@Override
	protected Category parse(JSONObject item) {
		Category category = new Category();
		category.setId(text(item, "id"));
		category.setCourseId(text(item, "courseId"));
		category.setCategoryName(text(item, "name"));
		return category;
	}

	@Override
	protected Response<List<Category>> parseNetworkResponse(NetworkResponse response) {
		Response<List<Category>> result = super.parseNetworkResponse(response);
		// Nothing is stored when the reply code is not "1" (null list) or the URL has no id; an
		// empty list with code "1" is still saved.
		if (result.result != null && key != null) {
			store.saveCategories(key, result.result);
		}
		return result;
	}
}
