/*
 * Picker callback for the landscape ask page, where both events need a mounted SD card and
 * otherwise show a long toast asking for one.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.view.picker.FaqPhotoPickerCallback;
import com.obdera.lib.util.SdCardUtil;
import com.obdera.lib.widget.ToastUtil;

/**
 * 图片选择监听
 */
class FaqAskLandscapePhotoListener implements FaqPhotoPickerCallback {

	final FaqAskLandscapeActivity activity;

	FaqAskLandscapePhotoListener(FaqAskLandscapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddPicture() {
		if (SdCardUtil.isMounted()) {
			// The keyboard is hidden before the source menu (camera or gallery) is shown.
			activity.hideKeyboard();
			activity.showPhotoSourceMenu();
		} else {
			ToastUtil.showLong(activity.context,
						R.string.global_please_insert_sdcard);
		}
	}

	@Override
	public void onPictureClick() {
		if (SdCardUtil.isMounted()) {
			activity.hideKeyboard();
			// A tap on an existing picture opens the activity's photo menu instead of the source
			// menu, under the same SD card check.
			activity.showPhotoMenu();
		} else {
			ToastUtil.showLong(activity.context,
						R.string.global_please_insert_sdcard);
		}
	}
}
