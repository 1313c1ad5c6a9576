/*
 * Click handler that cancels the landscape ask page's photoDialog, reached through the activity it
 * holds, and does nothing more.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭监听
 */
class FaqAskLandscapeCancelListener implements OnClickListener {

	final FaqAskLandscapeActivity activity;

	FaqAskLandscapeCancelListener(FaqAskLandscapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoDialog.cancel();
	}
}
