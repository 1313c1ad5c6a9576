/*
 * Shows a two-button AlertDialog asking the user to log in or to buy the course. Both public
 * methods share one builder that differs only in message and confirm label. Only the positive
 * button calls back; "取消" has no listener and just closes the dialog.
 */
package com.obdera.g12e.math.user.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obdera.g12e.math.R;

/**
 * 观看受限内容前的登录/购买提示
 */
public class LoginChecker {

	public interface LoginCheckCallback {
		void onConfirm();
	}

	public static void showLoginDialog(Activity activity, LoginCheckCallback callback) {
		show(activity, activity.getString(R.string.global_please_login), "登录", callback);
	}

	public static void showBuyDialog(Activity activity, LoginCheckCallback callback) {
		show(activity, "购买本课程后才能观看，是否去选课？", "去选课", callback);
	}

	private static void show(Activity activity, String message, String confirm,
			final LoginCheckCallback callback) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The callback is called without a null check, so callers must pass one.
						callback.onConfirm();
					}
				}).setNegativeButton("取消", null).show();
	}
}
