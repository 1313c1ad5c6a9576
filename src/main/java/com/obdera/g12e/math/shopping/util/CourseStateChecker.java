/*
 * Finds one course's state for a single user. A bought course gives "Y". Otherwise the first cart
 * entry with the same id gives its stored state, and any other course gives "".
 */
package com.obdera.g12e.math.shopping.util;

import android.content.Context;

import com.obdera.g12e.math.shopping.cart.CartCourse;
import com.obdera.g12e.math.shopping.cart.CartManager;

/**
 * 读取用户的课程状态："Y"（已购买）、购物车中记下的 "N"（已选），其余为 ""
 */
public class CourseStateChecker {

	private final CartManager cartManager;

	public CourseStateChecker(Context context, String userId) {
		// Each checker is tied to one user through its own CartManager.
		cartManager = new CartManager(context, userId);
	}

	public String getCourseState(String courseId) {
		if (cartManager.isBought(courseId)) {
			return "Y";
		}
		// The cart is read again on every call, and the first entry with a matching id decides the
		// state.
		for (CartCourse item : cartManager.getCartItems()) {
			if (item.getCourseId().equals(courseId)) {
				return item.getState();
			}
		}
		return "";
	}
}
