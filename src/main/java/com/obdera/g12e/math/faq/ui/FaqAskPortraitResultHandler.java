/*
 * Turns a submission result code into feedback on the portrait ask page. Each handled code
 * dismisses the progress dialog, shows a long toast and finishes the activity; they differ in the
 * toast and in whether RESULT_OK is set. For the failure codes the toast depends on
 * canSaveQuestion for the current user.
 */
package com.obdera.g12e.math.faq.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.lib.widget.ToastUtil;

/**
 * 提交结果状态处理
 */
class FaqAskPortraitResultHandler extends Handler {

	final FaqAskPortraitActivity activity;

	FaqAskPortraitResultHandler(FaqAskPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Codes 21 and 22 run the same steps and set no result, so the caller receives the default
		// cancelled result.
		case 21:
			activity.dismissProgressDialog();
			if (AppConfig.getInstance().canSaveQuestion(PageExtra.getUserId())) {
				ToastUtil.showLong(activity.context,
							R.string.faq_upload_fault);
			} else {
				ToastUtil.showLong(activity.context,
							R.string.global_upload_fault);
			}
			activity.finish();
			break;
		case 22:
			activity.dismissProgressDialog();
			if (AppConfig.getInstance().canSaveQuestion(PageExtra.getUserId())) {
				ToastUtil.showLong(activity.context,
							R.string.faq_upload_fault);
			} else {
				ToastUtil.showLong(activity.context,
							R.string.global_upload_fault);
			}
			activity.finish();
			break;
		// Code 1 has a fixed success toast and sets RESULT_OK.
		case 1:
			activity.dismissProgressDialog();
			ToastUtil.showLong(activity.context,
						R.string.faq_ask_success);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		// Code 0 also sets RESULT_OK, like code 1, but its toast is faq_ask_fault_saved when
		// questions may be saved and global_upload_fault otherwise.
		case 0:
			activity.dismissProgressDialog();
			if (AppConfig.getInstance().canSaveQuestion(PageExtra.getUserId())) {
				ToastUtil.showLong(activity.context,
							R.string.faq_ask_fault_saved);
			} else {
				ToastUtil.showLong(activity.context,
							R.string.global_upload_fault);
			}
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		// Any other code is ignored: the progress dialog stays and the page remains open.
		default:
			break;
		}
	}
}
