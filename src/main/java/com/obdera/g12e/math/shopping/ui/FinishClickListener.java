/*
 * Click listener that closes the YiXuanCartActivity it was built with by calling finish().
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final YiXuanCartActivity activity;

	FinishClickListener(YiXuanCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
