/*
 * A vertical, centred placeholder for failed loads, with an optional image, an error text and a
 * retry button. It starts GONE until show(true) or showError(true). The image stays hidden until
 * setLoadImage gives it a drawable. The three retry-listener setters all attach to the same
 * button, so the last call wins.
 */
package com.obdera.g12e.math.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.g12e.math.R;

/**
 * 加载失败占位：图片、提示文字和重试按钮；显示前为 GONE
 */
public class LoadErrLayout extends LinearLayout {

	private ImageView image;
	private TextView errText;
	private Button retryButton;

	public LoadErrLayout(Context context) {
		super(context);
		init(context);
	}

	public LoadErrLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		image = new ImageView(context);
		// Hidden so the error screen has no empty gap when no image is set.
		image.setVisibility(GONE);
		errText = new TextView(context);
		errText.setText(R.string.global_loading_error_retry);
		retryButton = new Button(context);
		retryButton.setText("重试");
		addView(image);
		addView(errText);
		addView(retryButton);
		// Starts hidden, so an inflated layout shows nothing until a caller reports an error.
		setVisibility(GONE);
	}

	public void show(boolean visible) {
		setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * Same as show; both set VISIBLE for true and GONE for false.
	 */
	public void showError(boolean visible) {
		show(visible);
	}

	public void setErrText(int resId) {
		errText.setText(resId);
	}

	public void setErrText(String text) {
		errText.setText(text);
	}

	public void setRetryText(int resId) {
		retryButton.setText(resId);
	}

	/**
	 * Setting an image also makes it visible; no method hides it again.
	 */
	public void setLoadImage(int resId) {
		image.setImageResource(resId);
		image.setVisibility(VISIBLE);
	}

	public void setRetryListener(View.OnClickListener listener) {
		retryButton.setOnClickListener(listener);
	}

	public void setOnRetryListener(View.OnClickListener listener) {
		setRetryListener(listener);
	}

	public void setOnRetryClickListener(View.OnClickListener listener) {
		setRetryListener(listener);
	}
}
