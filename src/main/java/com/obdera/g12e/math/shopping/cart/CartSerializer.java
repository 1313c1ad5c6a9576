/*
 * Converts a list of cart courses to JSON array text and back, with one object per course holding
 * the keys courseId, title, price and state. Both directions use the same four keys, so text
 * written by toJson reads back through fromJson.
 */
package com.obdera.g12e.math.shopping.cart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车与 JSON 文本的互转
 */
public class CartSerializer {

	public static String toJson(List<CartCourse> items) {
		JSONArray array = new JSONArray();
		try {
			for (CartCourse item : items) {
				JSONObject json = new JSONObject();
				json.put("courseId", item.getCourseId());
				json.put("title", item.getTitle());
				json.put("price", item.getPrice());
				json.put("state", item.getState());
				array.put(json);
			}
		} catch (JSONException e) {
			// A JSONException from put, such as one raised for a NaN or infinite price, is
			// rethrown as an unchecked exception that wraps the cause.
			throw new IllegalArgumentException(e);
		}
		return array.toString();
	}

	/**
	 * Every element needs a courseId. A missing courseId or malformed text throws, and the list is
	 * then emptied, so the caller gets no partial cart. A missing price reads as 0, and a missing
	 * title or state reads as "".
	 */
	static List<CartCourse> fromJson(String text) {
		List<CartCourse> items = new ArrayList<CartCourse>();
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				items.add(new CartCourse(json.getString("courseId"), json.optString("title"),
						(float) json.optDouble("price", 0), json.optString("state")));
			}
		} catch (JSONException e) {
			items.clear();
		}
		return items;
	}
}
