/*
 * Shows the activity's progress layer; showProgress posts it through runOnUiThread.
 */
package com.obdera.g12e.math.theme;

import android.view.View;

class ShowProgressTask implements Runnable {

	final BaseTitleActivity activity;

	ShowProgressTask(BaseTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressLayer.setVisibility(View.VISIBLE);
	}

}
