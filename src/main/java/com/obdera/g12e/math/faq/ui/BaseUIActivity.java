/*
 * Base screen that inflates a shared container holding a title bar (left button, title, right
 * button), an error layout, a loading layout and a progress view. It then places the subclass's
 * view from createContentView into the container's body. initViews fills the title-bar, loading,
 * error and progress-view fields the helper methods use, so those helpers can only run after it.
 * The class also offers a progress dialog and soft-keyboard helpers.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.frame.activity.BaseActivity;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.view.CustomProgressDialog;
import com.obdera.g12e.math.faq.view.LoadingView;
import com.obdera.g12e.math.user.view.LoadErrLayout;
import com.obdera.g12e.math.user.view.LoadingLayout;

public abstract class BaseUIActivity extends BaseActivity {

	protected Button leftButton;

	protected TextView titleView;

	public Button rightButton;

	protected LayoutInflater inflater;

	private LoadingView loadingView;

	private LoadingLayout loadingLayout;

	private LoadErrLayout errorLayout;

	private CustomProgressDialog progressDialog;

	@Override
	protected void initViews() {
		inflater = LayoutInflater.from(this);
		View parent = inflater.inflate(R.layout.faq_container, null);
		setContentView(parent);

		leftButton = (Button) parent.findViewById(R.id.leftButton);
		titleView = (TextView) parent.findViewById(R.id.titlebarTextView);
		rightButton = (Button) parent.findViewById(R.id.rightButton);
		errorLayout = (LoadErrLayout) parent.findViewById(R.id.LoadErrLayout);
		loadingLayout = (LoadingLayout) parent
				.findViewById(R.id.LoadingLayout);
		loadingView = (LoadingView) parent
				.findViewById(R.id.faq_LoadingView);

		LinearLayout body = (LinearLayout) parent
				.findViewById(R.id.frame_body);
		// The subclass view is built here, after inflater is set, so createContentView can use
		// inflater.
		body.addView(createContentView());

	}

	protected abstract View createContentView();

	protected void setErrorClickListener(View.OnClickListener listener) {
		errorLayout.setOnRetryListener(listener);
	}

	public void setErrorVisible(boolean visible) {
		errorLayout.show(visible);
	}

	protected void showLoading() {
		loadingLayout.show();
	}

	public void hideLoading() {
		loadingLayout.hide();
	}

	protected void hideRightButton() {
		// INVISIBLE keeps the button's space in the layout.
		rightButton.setVisibility(View.INVISIBLE);
	}

	protected void hideLeftButton() {
		leftButton.setVisibility(View.INVISIBLE);
	}

	protected void showRightButton(String text) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(text);
	}

	protected void showTitle(String title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}

	/*-----------------  Progress  -----------------*/

	protected void showProgress() {
		loadingView.show();
	}

	protected void setProgressText(String message) {
		loadingView.setMessage(message);
	}

	public void hideProgress() {
		loadingView.hide();
	}

	protected void resetProgress() {
		loadingView.reset();
	}

	protected void setProgressClickListener(View.OnClickListener listener) {
		loadingView.setOnLoadingClickListener(listener);
	}

	public void showProgressDialog(String message) {
		// Nothing is shown once the activity is finishing. Each call creates a new dialog and sets
		// the message after show.
		if (context != null && !isFinishing()) {
			progressDialog = new CustomProgressDialog(context,
					R.style.MyDialogStyle, R.layout.custom_progress_dialog);
			progressDialog.show();
			progressDialog.setMessage(message);
		}
	}

	public void dismissProgressDialog() {
		if (context != null && progressDialog != null && !isFinishing()) {
			// The reference is cleared so that a second dismiss call does nothing.
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	/**
	 * 控制软键盘显示和隐藏
	 */
	public void focusInputDelayed(boolean focus, EditText input) {
		// The toggler runs 100 ms later on a Handler bound to the calling thread's Looper, so this
		// must be called from a thread that has one, such as the main thread.
		new Handler()
		.postDelayed(new KeyboardToggler(this, focus, input),
				100);
	}
	
	public void hideKeyboard(){
		View focused = getCurrentFocus();
		// The window token comes from the focused view, so with no focus there is nothing to hide.
		if (focused == null) {
			return;
		}
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
	    inputManager.hideSoftInputFromWindow(focused.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
