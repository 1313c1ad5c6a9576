package com.obdera.lib.widget;

import android.app.ProgressDialog;
import android.content.Context;

/** Dialog builders. */
public class DialogFactory {

	/** A progress dialog with the message, not yet shown. */
	public static ProgressDialog createProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		return dialog;
	}
}
