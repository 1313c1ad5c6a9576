/*
 * Holds a paper's id, name and questions JSON string as read from exam_paper. It is Serializable
 * so that PaperActivity can hand the chosen paper to ExamActivity as an intent extra.
 */
package com.obdera.g12e.math.exam.entity;

import java.io.Serializable;

/**
 * 试卷
 */
public class ExamPaper implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String questions;

	public ExamPaper(String id, String name, String questions) {
		this.id = id;
		this.name = name;
		this.questions = questions;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** 试题 JSON 数组 [{qNo, content}] */
	public String getQuestions() {
		return questions;
	}
}
