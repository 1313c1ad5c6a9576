package com.obdera.g12e.math.faq.service;

import android.content.Context;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.db.TopicStore;
import com.obdera.g12e.math.faq.entity.FaqQuestion;

/**
 * Local questions (drafts) of the current course.
 */
public class QuestionService {
	private final TopicStore store;

	public QuestionService(Context context) {
		store = new TopicStore(context);
	}

	public void saveQuestion(FaqQuestion question, String type) {
		question.setType(type);
		store.save(question, PageExtra.getCourseId());
	}

	/** Retypes the questions of the site asked at time from oldType to newType. */
	public void updateQuestion(String siteId, String time, String oldType, String newType) {
		store.updateType(siteId, time, oldType, newType);
	}
}
