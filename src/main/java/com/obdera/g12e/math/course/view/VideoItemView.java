/*
 * List row for a video that switches between a title layout and a video-name layout. It also shows
 * download, favorite, free and length details. The status setters take int flags, where 1 shows
 * the icon.
 */
package com.obdera.g12e.math.course.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.view.BaseItemView;
import com.obdera.g12e.math.user.view.LayoutAnnotation;
import com.obdera.g12e.math.user.view.ViewIdAnnotation;

@LayoutAnnotation(layout = R.layout.course_main_vedio_item)
public class VideoItemView extends BaseItemView {

	@ViewIdAnnotation(id = R.id.videoname)
	TextView videoName;

	@ViewIdAnnotation(id = R.id.video_download_status_icon)
	TextView downloadStatusIcon;

	@ViewIdAnnotation(id = R.id.video_title_name)
	TextView titleName;

	@ViewIdAnnotation(id = R.id.videolength)
	TextView lengthText;

	@ViewIdAnnotation(id = R.id.video_title_down)
	TextView downloadText;

	@ViewIdAnnotation(id = R.id.video_title_time)
	TextView timeText;

	@ViewIdAnnotation(id = R.id.main_videopart_icon)
	ImageView partIcon;

	@ViewIdAnnotation(id = R.id.video_favoriate_status_icon)
	ImageView favoriteIcon;

	@ViewIdAnnotation(id = R.id.main_videoname_layout)
	LinearLayout videoNameLayout;

	@ViewIdAnnotation(id = R.id.main_title_layout)
	LinearLayout titleLayout;

	@ViewIdAnnotation(id = R.id.free_icon)
	ImageView freeIcon;

	public void setTitleMode(boolean titleMode) {
		// After each call exactly one of the two layouts is visible and the other is set GONE.
		if (titleMode) {
			setVisible(titleLayout);
			setGone(videoNameLayout);
		} else {
			setVisible(videoNameLayout);
			setGone(titleLayout);
		}
	}

	public void setVideoName(CharSequence name) {
		videoName.setText(name);
	}

	public void setVideoNameColor(int color) {
		videoName.setTextColor(color);
	}

	public void setTitleName(CharSequence name) {
		titleName.setText(name);
	}

	public void setDownloadTimeVisible(int visibility) {
		// Any value other than View.VISIBLE, GONE included, makes both texts invisible rather than
		// gone.
		if (visibility == View.VISIBLE) {
			setVisible(downloadText, timeText);
		} else {
			setInvisible(downloadText, timeText);
		}
	}

	public void setLength(int length) {
		// Values from 0 to 1000 are shown with an apostrophe, so 45 becomes 45'. A negative value
		// or one above 1000, such as 1001, clears the text.
		if (length >= 0 && length <= 1000) {
			lengthText.setText(length + "'");
		} else {
			lengthText.setText("");
		}
	}

	public void setPartIcon(int resId) {
		partIcon.setImageResource(resId);
	}

	public void setDownloadStatus(int status) {
		// Status 1 also replaces the part icon. Other values hide the status icon but do not
		// restore the earlier part icon, so call setPartIcon again when a row is reused.
		if (status == 1 ) {
			setVisible(downloadStatusIcon);
			partIcon.setImageResource(R.drawable.course_icon_cmb);
		} else {
			setInvisible(downloadStatusIcon);
		}
	}

	public void setFavoriteStatus(int status) {
		if (status == 1) {
			setVisible(favoriteIcon);
		} else {
			setInvisible(favoriteIcon);
		}
	}


	public void setFreeVisible(boolean visible) {
		// Hidden with setGone, whereas the download and favorite icons use setInvisible.
		if (visible) {
			setVisible(freeIcon);
		} else {
			setGone(freeIcon);
		}
	}
	
}
