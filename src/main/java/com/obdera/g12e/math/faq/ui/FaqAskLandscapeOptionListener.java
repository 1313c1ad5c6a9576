/*
 * Handles the menu for a photo already chosen on the landscape ask page. After photoDialog is
 * cancelled, item_one opens TouchActivity with the question's image path, and item_two removes the
 * photo.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obdera.g12e.math.R;

/**
 * 二次选择事件监听
 */
class FaqAskLandscapeOptionListener implements OnClickListener {

	final FaqAskLandscapeActivity activity;

	FaqAskLandscapeOptionListener(FaqAskLandscapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoDialog.cancel();// 关闭弹出窗
		if (v.getId() == R.id.item_one) {
			Intent intent = new Intent(activity.context, TouchActivity.class);
			intent.putExtra("from", "FaqAskLandscapeActivity");
			intent.putExtra("path", activity.question.getImagePath());
			activity.startActivity(intent);
		}
		if (v.getId() == R.id.item_two) {
			// Removal resets three pieces of state together: the picker's placeholder image, its
			// has-photo flag and the question's image path.
			activity.photoPicker.setImage(R.drawable.faq_from_listen_photo);
			activity.photoPicker.setHasPhoto(false);
			activity.question.setImagePath(null);
		}
	}
}
