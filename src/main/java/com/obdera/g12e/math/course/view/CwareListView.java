/*
 * Cware list screen with a title bar, a pull-to-refresh list and an error layout with a retry
 * listener.
 */
package com.obdera.g12e.math.course.view;

import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.view.BaseView;
import com.obdera.g12e.math.user.view.LayoutAnnotation;
import com.obdera.g12e.math.user.view.LoadErrLayout;
import com.obdera.g12e.math.user.view.ViewIdAnnotation;
import com.obdera.lib.widget.XListView;

@LayoutAnnotation(layout = R.layout.course_cware_layout)
public class CwareListView extends BaseView {

	@ViewIdAnnotation(id = R.id.navigationBar)
	NavigationBar navigationBar;
	
	@ViewIdAnnotation(id = R.id.classListView)
	XListView listView;
	
	@ViewIdAnnotation(id = R.id.load_err)
	LoadErrLayout loadErrLayout;

	@Override
	public void bindTitleBar(View.OnClickListener listener) {
		// The left button is shown and wired to the listener, while the right button is made
		// invisible, which leaves the screen one active title-bar button.
		setVisible(navigationBar.getTitleBar().getLeftButton());
		setInvisible(navigationBar.getTitleBar().getRightButton());
		navigationBar.getTitleBar().setLeftClickListener(listener);
	}

	public XListView prepareListView() {
		// Pull-down refresh is turned on and load-more paging off on every call, before the list
		// is handed back.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		return listView;
	}

	public void setErrorShown(boolean visible) {
		// The flag is passed straight to LoadErrLayout.showError.
		loadErrLayout.showError(visible);
	}

	public LoadErrLayout getLoadErrLayout() {
		return loadErrLayout;
	}

	@Override
	protected boolean usesTitleBar() {
		return true;
	}

	@Override
	public void setTitle(CharSequence text) {
		navigationBar.getTitleBar().setTitle(text);
	}

	public void setRetryListener(View.OnClickListener retryListener) {
		// The listener is attached to the error layout, not to the list.
		loadErrLayout.setOnRetryListener(retryListener);
	}

}
