/*
 * Click handler that cancels the portrait ask activity's shared dialog field and does nothing
 * more.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭监听
 */
class FaqAskPortraitCancelListener implements OnClickListener {

	final FaqAskPortraitActivity activity;

	FaqAskPortraitCancelListener(FaqAskPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.cancel();
	}
}
