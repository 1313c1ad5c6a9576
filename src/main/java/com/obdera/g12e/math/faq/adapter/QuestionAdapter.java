/*
 * Binds each FaqQuestion to a faq_question_item row showing title, content, time, a state text and
 * an optional picture. Type "2" marks a local draft, which shows the draft state and an upload
 * button; the button passes the question and position to the OnUploadClickListener. Other
 * questions show waiting, new or answered together with the answer count. Tapping a picture opens
 * TouchActivity with its URI. markRead clears a row's new flag and redraws the list.
 */
package com.obdera.g12e.math.faq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.ui.TouchActivity;

import java.util.List;

/**
 * Rows of questions: title, content, picture (a tap shows it in TouchActivity), time and answer
 * state. Drafts have an upload button.
 */
public class QuestionAdapter extends BaseAdapter {

	public interface OnUploadClickListener {
		void uploadQuestion(View view, FaqQuestion question, int position);
	}

	private final Context context;
	private final List<FaqQuestion> questions;
	/**
	 * Optional: upload taps are ignored while no listener is set.
	 */
	private OnUploadClickListener uploadListener;

	public QuestionAdapter(Context context, List<FaqQuestion> questions) {
		this.context = context;
		this.questions = questions;
	}

	public void setUploadClickListener(OnUploadClickListener listener) {
		uploadListener = listener;
	}

	/** Clears the new-answer mark of the row. */
	public void markRead(int position) {
		// Positions outside the list, such as -1, are ignored without a redraw.
		if (position >= 0 && position < questions.size()) {
			questions.get(position).setNewState(0);
			notifyDataSetChanged();
		}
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.faq_question_item, parent, false);
		final FaqQuestion q = questions.get(position);
		((TextView) row.findViewById(R.id.faq_item_title)).setText(q.getTitle());
		((TextView) row.findViewById(R.id.faq_item_content)).setText(q.getContent());
		((TextView) row.findViewById(R.id.faq_item_time)).setText(q.getTime());
		// For example, a non-draft with answerCount 3 shows faq_state_new formatted with 3 when
		// newState is 1, and faq_state_answered with 3 otherwise. answerCount 0 shows waiting
		// whatever newState is.
		boolean draft = "2".equals(q.getType());
		String state = draft ? context.getString(R.string.faq_state_draft)
				: q.getAnswerCount() == 0 ? context.getString(R.string.faq_state_waiting)
						: context.getString(q.getNewState() == 1 ? R.string.faq_state_new : R.string.faq_state_answered,
								q.getAnswerCount());
		((TextView) row.findViewById(R.id.faq_item_state)).setText(state);

		View upload = row.findViewById(R.id.faq_item_upload);
		// Visibility is set on every bind because the row may be recycled from a draft.
		upload.setVisibility(draft ? View.VISIBLE : View.GONE);
		// The listener captures this row's question and position, and is replaced on each bind so
		// that a recycled row reports its current item.
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uploadListener != null) {
					uploadListener.uploadQuestion(v, q, position);
				}
			}
		});

		ImageView image = (ImageView) row.findViewById(R.id.faq_item_image);
		String path = q.getImagePath();
		image.setVisibility(path == null ? View.GONE : View.VISIBLE);
		if (path != null) {
			final String uri = path.contains("://") ? path : "file://" + path;
			// This uses the ImageLoader singleton, which the library requires to be initialised
			// before displayImage is called.
			ImageLoader.getInstance().displayImage(uri, image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TouchActivity.class);
					// The picture screen receives the "from" marker and the same URI that the row
					// displays.
					intent.putExtra("from", "QuestionAdapter");
					intent.putExtra("path", uri);
					context.startActivity(intent);
				}
			});
		}
		return row;
	}
}
