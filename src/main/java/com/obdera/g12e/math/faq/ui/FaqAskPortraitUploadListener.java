/*
 * Submits the portrait page's question online. Network and non-empty trimmed text are checked in
 * that order, each failure giving a short toast. Then title and content go into the question and,
 * when params exists, into the map, with queTime as the time, before submitQuestion runs behind a
 * progress dialog.
 */
package com.obdera.g12e.math.faq.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.obdera.g12e.math.R;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.ToastUtil;

/**
 * 网上提交事件监听
 */
class FaqAskPortraitUploadListener implements OnClickListener {

	final FaqAskPortraitActivity activity;

	FaqAskPortraitUploadListener(FaqAskPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isAvailable(activity.context)) {
			String content = activity.contentEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				// Texts of 20 or more characters get a 19-character title, so 20 characters become
				// their first 19.
				if (content.length() < 20) {
					activity.question.setTitle(content);
					// params may be null, so each put is guarded while the question is always
					// filled.
					if (activity.params != null) {
						activity.params.put("title", content);
					}
				} else {
					activity.question.setTitle(content.substring(0, 19));
					if (activity.params != null) {
						activity.params.put("title", content.substring(0, 19));
					}
				}
				if (activity.params != null) {
					activity.params.put("content", content);
				}
				activity.question.setContent(content);// 内容
				activity.question.setTime(activity.queTime);
				activity.hideKeyboard();
				activity.showProgressDialog(activity.getResources().getString(R.string.global_uploading));
				activity.submitQuestion();
			} else {
				ToastUtil.showShort(activity.context, R.string.please_input_content);
			}
		} else {
			ToastUtil.showShort(activity.context, R.string.global_no_internet);
		}
	}
}
