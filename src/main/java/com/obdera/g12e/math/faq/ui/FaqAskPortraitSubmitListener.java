/*
 * Handles the portrait page's submit button and decides between leaving and saving. With neither
 * text nor image, or when canSaveQuestion is false for the current user, it hides the keyboard and
 * closes the page with the down-out animation. Otherwise it fills the question's title and content
 * and shows the save dialog.
 */
package com.obdera.g12e.math.faq.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;

/**
 * 提交按钮监听
 */
class FaqAskPortraitSubmitListener implements OnClickListener {

	final FaqAskPortraitActivity activity;

	FaqAskPortraitSubmitListener(FaqAskPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content) && activity.question.getImagePath() == null) {
			activity.hideKeyboard();
			activity.finish();
			activity.overridePendingTransition(0, R.anim.activity_down_out);
		} else if (AppConfig.getInstance().canSaveQuestion(PageExtra.getUserId())) {
			// Texts under 20 characters are kept whole; 20 or more give their first 19, so a
			// 30-character text gives a 19-character title. With only an image, title and content
			// become empty strings.
			if (content.length() < 20) {
				activity.question.setTitle(content);
			} else {
				activity.question.setTitle(content.substring(0, 19));
			}
			activity.question.setContent(content);// 内容
			activity.hideKeyboard();
			activity.showSaveDialog();
		} else {
			activity.hideKeyboard();
			activity.finish();
			activity.overridePendingTransition(0, R.anim.activity_down_out);
		}
	}
}
