/*
 * A vertical, centred overlay with a spinner and a loading text, hidden until show. hide sets
 * GONE, so the overlay takes no space when not loading.
 */
package com.obdera.g12e.math.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.g12e.math.R;

/**
 * 加载中遮罩：进度圈和提示文字；显示前为 GONE
 */
public class LoadingLayout extends LinearLayout {

	private ProgressBar progress;
	private TextView loadText;

	public LoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progress = new ProgressBar(context);
		loadText = new TextView(context);
		loadText.setText(R.string.global_loading);
		addView(progress);
		addView(loadText);
		setVisibility(GONE);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	/**
	 * Replaces the spinner's indeterminate drawable, so resId should be an animating drawable for
	 * the spinner to move.
	 */
	public void setLoadImage(int resId) {
		progress.setIndeterminateDrawable(getResources().getDrawable(resId));
	}

	public void setLoadText(int resId) {
		loadText.setText(resId);
	}

	public void setLoadText(String text) {
		loadText.setText(text);
	}
}
