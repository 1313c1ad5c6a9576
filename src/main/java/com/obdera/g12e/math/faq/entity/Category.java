/*
 * Plain holder of one category's id, owning course id and display name, which CategoryListRequest
 * fills from the "id", "courseId" and "name" fields of a reply item.
 */
package com.obdera.g12e.math.faq.entity;

/**
 * A FAQ category (board) of a course.
 */
public class Category {
	private String id;
	private String courseId;
	private String categoryName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
