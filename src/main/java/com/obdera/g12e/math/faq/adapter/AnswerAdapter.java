/*
 * Binds each FaqQuestion to a faq_answer_item row. A row shows the question content and time, an
 * optional picture loaded through the given ImageLoader, and the subject's data and time or a
 * waiting text. The question list is held by reference, so callers change it and then call
 * notifyDataSetChanged.
 */
package com.obdera.g12e.math.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.entity.FaqSubject;

import java.util.List;

/**
 * Rows of a question with its answer: content, picture, time, then the answer or a waiting text.
 * evaluateMode (1 on the user's own questions) is not used: no rating interface is known.
 */
public class AnswerAdapter extends BaseAdapter {
	private final Context context;
	private final List<FaqQuestion> questions;
	private final ImageLoader imageLoader;

	public AnswerAdapter(Context context, List<FaqQuestion> questions, int evaluateMode, ImageLoader imageLoader) {
		this.context = context;
		this.questions = questions;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, so every view below is set on each bind to keep values from a
		// previous question from showing.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.faq_answer_item, parent, false);
		FaqQuestion q = questions.get(position);
		((TextView) row.findViewById(R.id.faq_answer_question)).setText(q.getContent());
		((TextView) row.findViewById(R.id.faq_answer_question_time)).setText(q.getTime());
		ImageView image = (ImageView) row.findViewById(R.id.faq_answer_image);
		String path = q.getImagePath();
		// Visibility is set in both cases because a recycled row may have been showing a picture.
		image.setVisibility(path == null ? View.GONE : View.VISIBLE);
		if (path != null) {
			imageLoader.displayImage(path.contains("://") ? path : "file://" + path, image);
		}
		FaqSubject answer = q.getSubject();
		// A question counts as answered only when it has a subject with non-null data; a subject
		// with null data still shows the waiting text.
		boolean answered = answer != null && answer.getData() != null;
		((TextView) row.findViewById(R.id.faq_answer_text))
				.setText(answered ? answer.getData() : context.getString(R.string.faq_answer_waiting));
		((TextView) row.findViewById(R.id.faq_answer_time)).setText(answered ? answer.getTime() : null);
		return row;
	}
}
