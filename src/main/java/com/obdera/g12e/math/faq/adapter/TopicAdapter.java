package com.obdera.g12e.math.faq.adapter;

import android.content.Context;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

import java.util.List;

/**
 * Rows of the questions related to a question number, shown like the user's own questions.
 */
public class TopicAdapter extends QuestionAdapter {

	public TopicAdapter(Context context, List<FaqQuestion> topics) {
		super(context, topics);
	}
}
