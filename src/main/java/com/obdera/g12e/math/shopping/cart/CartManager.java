package com.obdera.g12e.math.shopping.cart;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.g12e.math.shopping.entity.CourseItem;

import java.util.Iterator;
import java.util.List;

/**
 * 每个用户一份的购物车，以 JSON 存在 SharedPreferences 中，每门课程至多一条
 */
public class CartManager {

	private final SharedPreferences prefs;
	private final String userId;

	public CartManager(Context context, String userId) {
		this.prefs = context.getSharedPreferences("shopping_cart", Context.MODE_PRIVATE);
		this.userId = "cart_" + userId;
	}

	public List<CartCourse> getCartItems() {
		return CartSerializer.fromJson(prefs.getString(userId, "[]"));
	}

	/** Replaces any entry of the same course, keeping the course's current state. */
	public void addCourse(CourseItem course) {
		List<CartCourse> items = without(course.getCourseId());
		items.add(new CartCourse(course.getCourseId(), course.getTitle(), course.getPrice(),
				course.getState()));
		save(items);
	}

	public void remove(String courseId) {
		save(without(courseId));
	}

	private List<CartCourse> without(String courseId) {
		List<CartCourse> items = getCartItems();
		for (Iterator<CartCourse> it = items.iterator(); it.hasNext();) {
			if (it.next().getCourseId().equals(courseId)) {
				it.remove();
			}
		}
		return items;
	}

	private void save(List<CartCourse> items) {
		prefs.edit().putString(userId, CartSerializer.toJson(items)).commit();
	}
}
