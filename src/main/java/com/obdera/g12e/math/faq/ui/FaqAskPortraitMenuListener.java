/*
 * Handles the menu for a chosen picture on the portrait page: after the dialog is cancelled,
 * item_one opens TouchActivity with the question's image path.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obdera.g12e.math.R;

/**
 * 弹出菜单点击事件
 */
class FaqAskPortraitMenuListener implements OnClickListener {

	final FaqAskPortraitActivity activity;

	FaqAskPortraitMenuListener(FaqAskPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.cancel();// 关闭弹出窗
		if (v.getId() == R.id.item_one) {
			Intent intent = new Intent(activity.context, TouchActivity.class);
			intent.putExtra("from", "FaqAskPortraitActivity");
			intent.putExtra("path", activity.question.getImagePath());
			activity.startActivity(intent);
		}
		if (v.getId() == R.id.item_two) {
			// item_two removes the picture by clearing the view's background, hasPicture and the
			// image path; with hasPicture false the camera button opens the source menu again.
			activity.pictureView
					.setBackgroundDrawable(null);
			activity.hasPicture = false;
			activity.question.setImagePath(null);
		}
	}
}
