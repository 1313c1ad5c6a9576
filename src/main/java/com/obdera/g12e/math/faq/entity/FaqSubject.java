/*
 * Serializable holder of one answer, where id is the question's id rather than an id of its own:
 * QuestionDetailRequest and FaqAnswerStore both set it from the question key, and data holds the
 * answer text.
 */
package com.obdera.g12e.math.faq.entity;

import java.io.Serializable;

/**
 * The answer of a question.
 */
public class FaqSubject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String data;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
