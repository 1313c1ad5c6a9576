/*
 * Shows short toasts from a ToastType, from a string resource id or from plain text. A ToastType
 * maps to its string resource.
 */
package com.obdera.g12e.math.shopping.util;

import android.content.Context;
import android.widget.Toast;

import com.obdera.g12e.math.R;

/**
 * 选课购物中的提示
 */
public class ToastUtil {

	public enum ToastType {
		NET_WARN(R.string.global_no_internet), NO_SELECT_COURSE(R.string.shopping_pay_null_toast);

		/**
		 * The string resource shown for this type.
		 */
		final int textId;

		ToastType(int textId) {
			this.textId = textId;
		}
	}

	public static void show(Context context, ToastType type) {
		// Passes the type's resource id to showResource.
		showResource(context, type.textId);
	}

	public static void showText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showResource(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
