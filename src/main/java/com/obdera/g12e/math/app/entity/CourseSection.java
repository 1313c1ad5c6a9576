/*
 * Plain holder for one subject under a major and the course and board ids tied to it, filled only
 * through its setters. getTitle and getSubjectName read the same field.
 */
package com.obdera.g12e.math.app.entity;

/**
 * 专业下的一个科目及其课程
 */
public class CourseSection {

	private String subjectId;
	private String subjectName;
	/**
	 * Integer rather than int, so the sequence stays null until it is set, and unboxing it into an
	 * int while unset throws NullPointerException.
	 */
	private Integer subjectSequence;
	private String courseId;
	private String courseName;
	private String boardId;

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	/** 列表中显示的标题即科目名 */
	public String getTitle() {
		return subjectName;
	}

	public Integer getSubjectSequence() {
		return subjectSequence;
	}

	public void setSubjectSequence(Integer subjectSequence) {
		this.subjectSequence = subjectSequence;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getBoardId() {
		return boardId;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}
}
