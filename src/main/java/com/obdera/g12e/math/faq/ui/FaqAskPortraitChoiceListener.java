/*
 * Handles the portrait photo-source menu: the shared dialog is cancelled first, then item_one
 * opens the camera and item_two the gallery; other ids only close it.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.obdera.g12e.math.R;

/**
 * 选择事件监听
 */
class FaqAskPortraitChoiceListener implements OnClickListener {

	final FaqAskPortraitActivity activity;

	FaqAskPortraitChoiceListener(FaqAskPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.cancel();// 关闭弹出窗
		if (v.getId() == R.id.item_one) {
			activity.openCamera();
		}
		if (v.getId() == R.id.item_two) {
			activity.openGallery();
		}
	}
}
