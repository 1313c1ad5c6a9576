/*
 * Click handler that finishes the given activity, used for the title bar's left button.
 */
package com.obdera.g12e.math.theme;

import android.view.View;

class ActivityFinishListener implements View.OnClickListener {

	final BaseTitleActivity activity;

	ActivityFinishListener(BaseTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
