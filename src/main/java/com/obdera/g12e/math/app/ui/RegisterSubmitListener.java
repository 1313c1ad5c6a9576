/*
 * Checks the registration form in a fixed order (username, password, name, then phone) and stops
 * at the first field that fails, focusing it and showing an error on that field's line. Each value
 * is copied into the activity before it is checked, so the activity holds every value read up to
 * the failing one. Only when all four pass does it hide the keyboard and call register on the
 * activity.
 */
package com.obdera.g12e.math.app.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.obdera.g12e.math.R;
import com.obdera.lib.util.ValidateUtil;

/**
 * 注册按钮的点击事件
 * 
 */
class RegisterSubmitListener implements OnClickListener {
	final RegisterActivity activity;

	RegisterSubmitListener(final RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.username = activity.usernameEdit.getText().toString();
		if (activity.username == null || "".equals(activity.username)) {
			activity.usernameEdit.requestFocus();
			activity.showError(R.string.register_input_username, R.id.user_name_line);
			return;
		} else if (activity.username.length() < 4
				|| activity.username.length() > 20) {
			// Reached when the username is shorter than 4 or longer than 20 characters: "abc"
			// lands here, while 4 and 20 characters are both accepted.
			activity.usernameEdit.requestFocus();
			activity.showError(R.string.register_username_error, R.id.user_name_line);
			return;
		}

		activity.password = activity.passwordEdit.getText().toString();
		if (activity.password == null || "".equals(activity.password)) {
			activity.passwordEdit.requestFocus();
			activity.showError(R.string.register_input_psw, R.id.pwd_line);
			return;
		} else if (activity.password.length() < 6
				|| activity.password.length() > 15) {
			// Accepted passwords are 6 to 15 characters inclusive, so a 16-character password
			// lands here.
			activity.passwordEdit.requestFocus();
			activity.showError(R.string.register_password_error, R.id.pwd_line);
			return;
		}

		activity.name = activity.nameEdit.getText().toString();
		if (activity.name == null || "".equals(activity.name)) {
			activity.nameEdit.requestFocus();
			activity.showError(R.string.register_name_text, R.id.read_name_line);
			return;
		}
		activity.phone = activity.phoneEdit.getText().toString();
		if (activity.phone == null || "".equals(activity.phone)) {
			activity.phoneEdit.requestFocus();
			activity.showError(R.string.register_input_phonenum, R.id.phone_line);
			return;
		} else if (!ValidateUtil.isPhoneNumber(activity.phone)) {
			// The format check runs only on a non-empty phone and is left entirely to
			// ValidateUtil.isPhoneNumber.
			activity.phoneEdit.requestFocus();
			activity.showError(R.string.register_phonenum_error, R.id.phone_line);
			return;
		}

		// The keyboard is hidden before register runs, using the window token of the clicked
		// button.
		activity.hiddenInput(v.getWindowToken());
		activity.register();
	}

}
