/*
 * Validates and submits a question from the landscape ask page. The checks run in order: network,
 * non-empty trimmed text, then a non-null, non-empty siteCourseId; the first that fails shows its
 * toast and stops. On success the text fills both the question and the params map, and
 * submitQuestion runs behind a progress dialog.
 */
package com.obdera.g12e.math.faq.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.obdera.g12e.math.R;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.ToastUtil;

/**
 * 提交点击事件
 */
class FaqAskLandscapeSubmitListener implements OnClickListener {

	final FaqAskLandscapeActivity activity;

	FaqAskLandscapeSubmitListener(FaqAskLandscapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isAvailable(activity)) {
			String content = activity.contentEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				if (activity.siteCourseId != null
						&& !"".equals(activity.siteCourseId)) {
					// Texts over 20 characters get a 19-character title: a 25-character text gives
					// substring(0, 19), while a text of exactly 20 is kept whole.
					if (content.length() > 20) {
						activity.question.setTitle(content.substring(0, 19));
						activity.params.put("title", content.substring(0, 19));
					} else {
						activity.question.setTitle(content);
						activity.params.put("title", content);
					}
					activity.question.setContent(content);
					// The site, course and time come from activity fields, so they must be set
					// before the click.
					activity.question.setSiteId(activity.siteId);
					activity.question.setCategoryId("16");
					activity.question.setCourseId(activity.siteCourseId);
					activity.question.setTime(activity.timeStamp);
					activity.params.put("content", content);
					activity.hideKeyboard();
					activity.showProgressDialog(activity.getResources()
							.getString(R.string.global_uploading));
					activity.submitQuestion();
				} else {
					ToastUtil.showLong(activity.context,
								R.string.faq_ask_fault_boardid_error);
				}
			} else {
				ToastUtil.showShort(activity.context, R.string.please_input_content);
			}
		} else {
			ToastUtil.showShort(activity.context, R.string.global_no_internet);
		}
	}
}
