package com.obdera.g12e.math.faq.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obdera.g12e.math.R;

/**
 * A progress dialog from a layout holding the message view progress_message.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme, int layout) {
		super(context, theme);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.progress_message)).setText(message);
	}
}
