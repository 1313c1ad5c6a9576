/*
 * Builds a centred view in code, with a progress bar above a text, and switches it between a
 * loading state (show) and a retry state (reset). The retry flag gates taps, so the retry listener
 * runs only after reset and before the next show.
 */
package com.obdera.g12e.math.faq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.g12e.math.R;

/**
 * An in-page progress view. After reset() it shows a retry text, and a tap on it calls the
 * loading click listener.
 */
public class LoadingView extends LinearLayout implements View.OnClickListener {
	private final ProgressBar progressBar;
	private final TextView messageView;
	private View.OnClickListener retryListener;
	/**
	 * Set by reset and cleared by show; a tap during loading does nothing.
	 */
	private boolean retry;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		messageView = new TextView(context);
		addView(progressBar);
		addView(messageView);
		// The view listens to its own taps and forwards them only in the retry state.
		setOnClickListener(this);
	}

	public void show() {
		retry = false;
		progressBar.setVisibility(VISIBLE);
		messageView.setText(R.string.global_loading);
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void reset() {
		retry = true;
		progressBar.setVisibility(GONE);
		messageView.setText(R.string.global_loading_error_retry);
		setVisibility(VISIBLE);
	}

	public void setOnLoadingClickListener(View.OnClickListener listener) {
		retryListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (retry && retryListener != null) {
			retryListener.onClick(v);
		}
	}
}
