/*
 * Serializable holder of one question, either filled from a server reply item by
 * TopicListRequest.parseTopic, which always sets type "0", or built locally and stored as a draft
 * with another type. The answer is attached separately through bind, so a question can be passed
 * around with or without its FaqSubject.
 */
package com.obdera.g12e.math.faq.entity;

import java.io.Serializable;

/**
 * A question (topic). Type "0" came from the server, "2" is a local draft, "1" a replaced draft
 * and "3" a deleted draft.
 */
public class FaqQuestion implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String courseId;
	private String siteId;
	private String userId;
	private String categoryId;
	/**
	 * Read from the reply field "QNo" and posted back under the same name.
	 */
	private String qNo;
	private String title;
	private String content;
	private String imagePath;
	private String time;
	/**
	 * A string, not an int: the type checks elsewhere compare it with equals against "0" to "3".
	 */
	private String type;
	private int state;
	/**
	 * Filled with optInt, so it is 0 when the reply lacks the field or holds no number.
	 */
	private int answerCount;
	private int newState;
	/**
	 * Serialized along with the question, since FaqSubject is Serializable too; null until bind is
	 * called.
	 */
	private FaqSubject subject;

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

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getQNo() {
		return qNo;
	}

	public void setQNo(String qNo) {
		this.qNo = qNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** A local file path for drafts, an image URL for server questions. */
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	/** 1 while the question has answers not yet read. */
	public int getNewState() {
		return newState;
	}

	public void setNewState(int newState) {
		this.newState = newState;
	}

	public FaqSubject getSubject() {
		return subject;
	}

	/** Attaches the answer (null detaches it). */
	public void bind(FaqSubject subject) {
		this.subject = subject;
	}
}
