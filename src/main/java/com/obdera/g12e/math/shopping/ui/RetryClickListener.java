/*
 * Retry click listener for ChooseTutoringActivty: it hides the error on the activity's status
 * view, shows loading there, and calls loadTutorings again.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final ChooseTutoringActivty activity;

	RetryClickListener(ChooseTutoringActivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.statusView.hideError();
		this.activity.statusView.showLoading();
		activity.loadTutorings();
	}
}
