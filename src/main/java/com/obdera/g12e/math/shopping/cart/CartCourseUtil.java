package com.obdera.g12e.math.shopping.cart;

import java.util.Collection;

/**
 * 购物车课程的工具
 */
public class CartCourseUtil {

	/** The course ids joined by commas, "" for an empty cart. */
	public static String toCourseIds(Collection<CartCourse> items) {
		StringBuilder ids = new StringBuilder();
		for (CartCourse item : items) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(item.getCourseId());
		}
		return ids.toString();
	}
}
