/*
 * Builds the answers URL via FaqRequestBuilder.url from the question id and courseId.
 */
package com.obdera.g12e.math.faq.util;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

/**
 * The URL of a question's answers.
 */
public class QuestionUrlBuilder {

	public String build(String courseId, FaqQuestion question) {
		return FaqRequestBuilder.url("FAQ_ANSWER_INTERFACE", "id", question.getId(), "courseId", courseId);
	}
}
