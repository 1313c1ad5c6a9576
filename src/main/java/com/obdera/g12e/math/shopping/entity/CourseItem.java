/*
 * Holds one course row of the selectable course list and is filled through setters. Only courseId,
 * price, title and state can be read back out.
 */
package com.obdera.g12e.math.shopping.entity;

/**
 * 选课列表中的一门课程；state 为 "Y"（已购买）、"N"（已选）或 ""（未选）
 */
public class CourseItem {

	/**
	 * Passed on as the "tutorId" extra when a tutoring row is clicked.
	 */
	private String courseId;
	private String closeDate;
	private String subjectId;
	/**
	 * Kept as a float, the same type the cart uses when it reads a price back by casting from a
	 * double.
	 */
	private float price;
	private String subjectName;
	private String title;
	/**
	 * Like displayOrder, this int stays 0 when its setter is never called.
	 */
	private int eduSubjectId;
	private int displayOrder;
	private String eduSubjectName;
	private String state;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setCloseDate(String closeDate) {
		this.closeDate = closeDate;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEduSubjectId(int eduSubjectId) {
		this.eduSubjectId = eduSubjectId;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public void setEduSubjectName(String eduSubjectName) {
		this.eduSubjectName = eduSubjectName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
