package com.obdera.g12e.math.faq.view.picker;

/**
 * Taps on a PhotoPicker.
 */
public interface FaqPhotoPickerCallback {
	/** Tapped while no photo is set. */
	void onAddPicture();

	/** Tapped while a photo is set. */
	void onPictureClick();
}
