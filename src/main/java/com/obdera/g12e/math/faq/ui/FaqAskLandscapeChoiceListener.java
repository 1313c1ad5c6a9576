/*
 * Handles a click in the landscape photo-source menu. photoDialog is cancelled first, then
 * item_one opens the camera and item_two the gallery; any other id only closes the dialog.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.obdera.g12e.math.R;

/**
 * 一次选择事件监听
 */
class FaqAskLandscapeChoiceListener implements OnClickListener {

	final FaqAskLandscapeActivity activity;

	FaqAskLandscapeChoiceListener(FaqAskLandscapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoDialog.cancel();
		if (v.getId() == R.id.item_one) {
			activity.openCamera();
		}
		if (v.getId() == R.id.item_two) {
			activity.openGallery();
		}
	}
}
