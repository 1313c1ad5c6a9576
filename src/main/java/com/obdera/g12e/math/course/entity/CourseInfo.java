/*
 * Holds one purchased course as plain fields filled through setters, with some values readable
 * under two names: the course id through getId and getCourseId, the title through getTitle and
 * getCourseName, and the subject id through getCourseCode.
 */
package com.obdera.g12e.math.course.entity;

/**
 * 用户已购买的一门课程
 */
public class CourseInfo {

	private String courseId;
	/**
	 * Has no getter of its own name and is read back through getCourseCode.
	 */
	private String subjectId;
	private String dateEnd;
	private String title;
	private int downloadFlag;
	private String boardId;
	private String displayOrder;

	public String getCourseId() {
		return courseId;
	}

	/** 服务器接口中的课程 id 即 courseID */
	public String getId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	/** 课程代码为所属的教育科目 id */
	public String getCourseCode() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}

	public String getTitle() {
		return title;
	}

	/** 课程名即手机端标题 */
	public String getCourseName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDownloadFlag(int downloadFlag) {
		this.downloadFlag = downloadFlag;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public String getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}
}
