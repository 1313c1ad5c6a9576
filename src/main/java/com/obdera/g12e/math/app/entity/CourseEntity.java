/*
 * Holds one major, with its id, name and sequence, together with its subjects as CourseSection
 * objects. getId and getMajorId return the same field. getSections returns the list given to
 * setSubjectList, and it is null until that setter runs.
 */
package com.obdera.g12e.math.app.entity;

import java.util.List;

/**
 * 专业及其下的科目
 */
public class CourseEntity {

	private String majorId;
	private String majorName;
	private int majorSequence;
	/**
	 * Read through getSections, not a getter named after the field, so code looking for
	 * getSubjectList will not find one.
	 */
	private List<CourseSection> subjectList;

	public String getId() {
		return majorId;
	}

	public String getMajorId() {
		return majorId;
	}

	public void setMajorId(String majorId) {
		this.majorId = majorId;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public int getMajorSequence() {
		return majorSequence;
	}

	public void setMajorSequence(int majorSequence) {
		this.majorSequence = majorSequence;
	}

	public List<CourseSection> getSections() {
		return subjectList;
	}

	public void setSubjectList(List<CourseSection> subjectList) {
		this.subjectList = subjectList;
	}
}
