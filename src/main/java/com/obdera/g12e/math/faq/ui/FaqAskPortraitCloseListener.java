/*
 * Closes the portrait ask page from its dialog: the dialog is cancelled before finish, and the
 * exit has no enter animation and uses activity_down_out.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.obdera.g12e.math.R;

/**
 * 提问页关闭监听
 */
class FaqAskPortraitCloseListener implements OnClickListener {

	final FaqAskPortraitActivity activity;

	FaqAskPortraitCloseListener(FaqAskPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.cancel();// 关闭弹出窗
		activity.finish();
		activity.overridePendingTransition(0, R.anim.activity_down_out);
	}
}
