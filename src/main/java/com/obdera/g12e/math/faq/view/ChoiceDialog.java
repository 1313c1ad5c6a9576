package com.obdera.g12e.math.faq.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdera.g12e.math.R;

/**
 * A dialog of choices from a layout holding some of dialog_positive, dialog_negative, item_one,
 * item_two and dialog_cancel. Labels and listeners are set after show().
 */
public class ChoiceDialog extends Dialog {

	public ChoiceDialog(Context context, int theme, int layout) {
		super(context, theme);
		setContentView(layout);
	}

	private void bind(int id, View.OnClickListener listener, String text) {
		TextView view = (TextView) findViewById(id);
		view.setText(text);
		view.setOnClickListener(listener);
	}

	public void setPositiveButton(View.OnClickListener listener, String text) {
		bind(R.id.dialog_positive, listener, text);
	}

	public void setNegativeButton(View.OnClickListener listener, String text) {
		bind(R.id.dialog_negative, listener, text);
	}

	/** The two options share one listener, which tells them apart by id. */
	public void setOptions(View.OnClickListener listener, String first, String second) {
		bind(R.id.item_one, listener, first);
		bind(R.id.item_two, listener, second);
	}

	public void setCancelButton(View.OnClickListener listener, String text) {
		bind(R.id.dialog_cancel, listener, text);
	}
}
