/*
 * Shows or hides the soft keyboard when run.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class KeyboardToggler implements Runnable {
	final BaseUIActivity activity;
	private final boolean show;
	private final EditText editText;

	KeyboardToggler(BaseUIActivity activity, boolean show, EditText editText) {
		this.activity = activity;
		this.show = show;
		this.editText = editText;
	}

	@Override
	public void run() {
		InputMethodManager service = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			// Toggling flips the keyboard's current state, so show set to true hides a keyboard
			// that is already open; the edit text is not used on this path.
			service.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			// Hiding uses the edit text's window token to name the window whose keyboard closes.
			service.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
}
