/*
 * Keeps each user's cart as a JSON string and a set of bought course ids in one preferences file,
 * under keys built from the user id. Every change reads the whole cart, edits the list and writes
 * it back with a synchronous commit. CartSerializer converts between the list and JSON.
 */
package com.obdera.g12e.math.shopping.cart;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.g12e.math.course.entity.CourseInfo;
import com.obdera.g12e.math.shopping.entity.CourseItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 每个用户一份的购物车，以 JSON 存在 SharedPreferences 中，每门课程至多一条；另记该用户已购买的课程
 */
public class CartManager {

	private final SharedPreferences prefs;
	private final String userId;
	private final String boughtKey;

	public CartManager(Context context, String userId) {
		this.prefs = context.getSharedPreferences("shopping_cart", Context.MODE_PRIVATE);
		// Holds the preferences key of the cart, cart_ plus the user id.
		this.userId = "cart_" + userId;
		this.boughtKey = "bought_" + userId;
	}

	public boolean isBought(String courseId) {
		return prefs.getStringSet(boughtKey, Collections.<String>emptySet()).contains(courseId);
	}

	/** Records the user's courses as the server lists them (my subjects) as bought, and takes them out of the cart. */
	public void setBought(List<CourseInfo> courses) {
		// The stored set is copied before adding, because a set returned by getStringSet must not
		// be modified.
		Set<String> bought = new HashSet<String>(prefs.getStringSet(boughtKey, Collections.<String>emptySet()));
		List<CartCourse> items = getCartItems();
		for (CourseInfo course : courses) {
			bought.add(course.getCourseId());
			items = without(items, course.getCourseId());
		}
		// The bought ids and the trimmed cart are written in one commit.
		prefs.edit().putStringSet(boughtKey, bought).putString(userId, CartSerializer.toJson(items)).commit();
	}

	public List<CartCourse> getCartItems() {
		return CartSerializer.fromJson(prefs.getString(userId, "[]"));
	}

	/** Replaces any entry of the same course, keeping the course's current state. */
	public void addCourse(CourseItem course) {
		// Removing first keeps at most one entry per course, and the re-added entry goes to the
		// end.
		List<CartCourse> items = without(getCartItems(), course.getCourseId());
		items.add(new CartCourse(course.getCourseId(), course.getTitle(), course.getPrice(),
				course.getState()));
		save(items);
	}

	public void remove(String courseId) {
		save(without(getCartItems(), courseId));
	}

	private static List<CartCourse> without(List<CartCourse> items, String courseId) {
		for (Iterator<CartCourse> it = items.iterator(); it.hasNext();) {
			// Removes every match, so duplicate entries in the stored JSON are cleared as well.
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
