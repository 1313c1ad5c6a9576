package com.obdera.g12e.math.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Hint that the course has to be bought (after logging in) before this can be used.
 */
public class CourseHintDialog extends AlertDialog {

	public CourseHintDialog(Context context) {
		super(context);
		setTitle("提示");
		setMessage("请先登录并购买课程");
		setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
	}

	public void showMessage(String message) {
		setMessage(message);
		show();
	}
}
