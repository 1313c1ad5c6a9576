/*
 * Shows a short toast whose view is a white, vertically centred TextView on the system toast
 * frame, with the icon of the given type to the left of the text. WARNING is the only type.
 */
package com.obdera.g12e.math.app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带类型图标的提示
 */
public class ToastUtil {

	public enum ToastType {
		WARNING(android.R.drawable.ic_dialog_alert);

		final int icon;

		ToastType(int icon) {
			this.icon = icon;
		}
	}

	public static void show(Context context, ToastType type, int resId) {
		TextView text = new TextView(context);
		text.setText(resId);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setTextColor(Color.WHITE);
		text.setBackgroundResource(android.R.drawable.toast_frame);
		// 8 raw pixels between icon and text, not density-independent units.
		text.setCompoundDrawablePadding(8);
		text.setCompoundDrawablesWithIntrinsicBounds(type.icon, 0, 0, 0);
		Toast toast = new Toast(context);
		toast.setView(text);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
