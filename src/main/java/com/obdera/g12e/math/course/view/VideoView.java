package com.obdera.g12e.math.course.view;

import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.view.BaseView;
import com.obdera.g12e.math.user.view.LayoutAnnotation;
import com.obdera.g12e.math.user.view.LoadErrLayout;
import com.obdera.g12e.math.user.view.ViewIdAnnotation;
import com.obdera.lib.widget.XListView;

/**
 * The video list of a lecture, with a title bar (back, download list), error and loading views.
 */
@LayoutAnnotation(layout = R.layout.course_video_layout)
public class VideoView extends BaseView {

	@ViewIdAnnotation(id = R.id.navigationBar)
	NavigationBar navigationBar;

	@ViewIdAnnotation(id = R.id.videoListView)
	XListView listView;

	@ViewIdAnnotation(id = R.id.load_err)
	LoadErrLayout loadErrLayout;

	@Override
	protected boolean usesTitleBar() {
		return true;
	}

	public XListView getListView() {
		return listView;
	}

	public void showError(boolean visible) {
		loadErrLayout.showError(visible);
	}

	/** Back on the left button, the download list on the right one. */
	public void setOnTitleClickListener(View.OnClickListener listener) {
		navigationBar.getTitleBar().setRightText("下载");
		bindTitleBar(listener);
	}

	public void setRetryListener(View.OnClickListener listener) {
		loadErrLayout.setOnRetryListener(listener);
	}
}
