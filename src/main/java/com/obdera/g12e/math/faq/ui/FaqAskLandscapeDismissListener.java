/*
 * Click handler that cancels the landscape activity's photoDialog; its body is the same as the
 * cancel listener in this package.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭监听
 */
class FaqAskLandscapeDismissListener implements OnClickListener {

	final FaqAskLandscapeActivity activity;

	FaqAskLandscapeDismissListener(FaqAskLandscapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoDialog.cancel();
	}
}
