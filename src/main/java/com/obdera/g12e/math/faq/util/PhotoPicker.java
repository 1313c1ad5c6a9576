package com.obdera.g12e.math.faq.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

import com.obdera.g12e.math.faq.view.picker.FaqPhotoPickerCallback;

/**
 * A photo button: a tap asks to add a photo while there is none, and acts on the photo otherwise.
 */
public class PhotoPicker {
	private final ImageButton button;
	private boolean hasPhoto;

	public PhotoPicker(ImageButton button) {
		this.button = button;
	}

	public void setOnPhotoClickListener(final FaqPhotoPickerCallback callback) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasPhoto) {
					callback.onPictureClick();
				} else {
					callback.onAddPicture();
				}
			}
		});
	}

	public void setPhoto(Drawable photo) {
		button.setImageDrawable(photo);
	}

	public void setImage(int resId) {
		button.setImageResource(resId);
	}

	public void setHasPhoto(boolean hasPhoto) {
		this.hasPhoto = hasPhoto;
	}
}
