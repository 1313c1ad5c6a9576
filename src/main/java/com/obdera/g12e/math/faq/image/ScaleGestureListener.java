package com.obdera.g12e.math.faq.image;

import android.view.ScaleGestureDetector;

/**
 * Passes pinch scaling on to the listener of a TouchGestureHandler.
 */
class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
	private final TouchGestureHandler owner;

	ScaleGestureListener(TouchGestureHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		owner.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// The scale is applied step by step in onScale.
	}
}
