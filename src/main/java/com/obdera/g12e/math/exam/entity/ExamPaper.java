package com.obdera.g12e.math.exam.entity;

import java.io.Serializable;

/**
 * 试卷
 */
public class ExamPaper implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public ExamPaper(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
