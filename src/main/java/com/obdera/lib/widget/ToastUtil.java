/*
 * Shows a toast from a text or a string resource; each int overload turns the resource into text
 * with context.getString and hands it to the String form, and the remaining names only forward to
 * show or showLongToast.
 */
package com.obdera.lib.widget;

import android.content.Context;
import android.widget.Toast;

/** Toasts from a text or a string resource; the Long names show LENGTH_LONG. */
public class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	/**
	 * showShort, showMessage and both showToast overloads end in show, so all of them use
	 * LENGTH_SHORT.
	 */
	public static void showShort(Context context, int resId) {
		show(context, resId);
	}

	public static void showMessage(Context context, int resId) {
		show(context, resId);
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showLongToast(Context context, int resId) {
		showLongToast(context, context.getString(resId));
	}

	public static void showLong(Context context, int resId) {
		showLongToast(context, resId);
	}
}
