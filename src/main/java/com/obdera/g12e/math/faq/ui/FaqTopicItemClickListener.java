/*
 * Opens the details page for a tapped topic. A null item is ignored; otherwise FaqDetailsActivity
 * receives the question and a pingjia extra of 0.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

/**
 * 疑问点击事件监听
 */
class FaqTopicItemClickListener implements OnItemClickListener {

	final FaqTopicActivity activity;

	FaqTopicItemClickListener(FaqTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is looked up on topicList with the unchanged click position, so the cast needs
		// a FaqQuestion there.
		FaqQuestion question = (FaqQuestion) activity.topicList
				.getItemAtPosition(position);
		if (question != null) {
			Intent intent = new Intent(activity.context,
					FaqDetailsActivity.class);
			intent.putExtra("question", question);
			intent.putExtra("pingjia", 0);
			activity.startActivity(intent);
		}
	}
}
