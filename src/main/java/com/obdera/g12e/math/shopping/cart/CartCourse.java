/*
 * Immutable cart entry holding a course's id, title, price and state; only code in its package can
 * construct one, as CartManager does when a course is added.
 */
package com.obdera.g12e.math.shopping.cart;

/**
 * 购物车中的一门课程
 */
public class CartCourse {

	private final String courseId;
	private final String title;
	private final float price;
	private final String state;

	CartCourse(String courseId, String title, float price, String state) {
		this.courseId = courseId;
		this.title = title;
		this.price = price;
		this.state = state;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getTitle() {
		return title;
	}

	public float getPrice() {
		return price;
	}

	public String getState() {
		return state;
	}
}
