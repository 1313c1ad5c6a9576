/*
 * Click handler that only cancels the portrait activity's dialog field; its body matches the
 * portrait cancel listener.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭监听
 */
class FaqAskPortraitDismissListener implements OnClickListener {

	final FaqAskPortraitActivity activity;

	FaqAskPortraitDismissListener(FaqAskPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.cancel();
	}
}
