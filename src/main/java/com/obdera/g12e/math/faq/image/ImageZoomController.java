/*
 * Attaches itself to an ImageView on construction as its touch and layout listener and drives the
 * picture through one Matrix. fit sets the fitted scale on each size change, TouchGestureHandler
 * callbacks post translations or scales onto the matrix, and a fling replays OverScroller
 * positions one animation frame at a time through run. Every change goes through apply, which
 * centres or clamps the mapped picture bounds before handing the matrix to the view. release
 * detaches it; after that imageView is null and the layout and bounds paths do nothing.
 */
package com.obdera.g12e.math.faq.image;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Pinch zoom, drag and fling of the picture of an ImageView. The picture starts fitted into the
 * view and can be zoomed up to MAX_ZOOM times that; it is kept centred while smaller than the
 * view and edge to edge otherwise.
 */
public class ImageZoomController implements View.OnTouchListener, TouchGestureHandler.OnGestureListener,
		ViewTreeObserver.OnGlobalLayoutListener, Runnable {
	private static final float MAX_ZOOM = 3f;
	private ImageView imageView;
	private final TouchGestureHandler gestures;
	private final OverScroller scroller;
	private final Matrix matrix = new Matrix();
	/**
	 * Scratch array for Matrix.getValues, shared by fit and onScale. Only the X scale entry is
	 * read; it equals the Y scale because every scale applied here is uniform.
	 */
	private final float[] values = new float[9];
	/**
	 * The fitted scale; zoom is clamped to the range minScale to minScale * MAX_ZOOM.
	 */
	private float minScale = 1f;
	private int viewWidth, viewHeight;

	public ImageZoomController(ImageView imageView) {
		this.imageView = imageView;
		gestures = TouchGestureHandler.create(imageView.getContext(), this);
		scroller = new OverScroller(imageView.getContext());
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		// If the view has no size yet, fit returns early, and this callback runs it again once the
		// view is laid out.
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		fit();
	}

	@Override
	public void onGlobalLayout() {
		// Refits only on a real size change, because the callback fires on every layout pass and a
		// refit discards the user's zoom.
		if (imageView != null && (imageView.getWidth() != viewWidth || imageView.getHeight() != viewHeight)) {
			fit();
		}
	}

	private void fit() {
		Drawable d = imageView.getDrawable();
		// The size is recorded before the early return, so a later layout with a different size
		// still triggers a refit.
		viewWidth = imageView.getWidth();
		viewHeight = imageView.getHeight();
		if (d == null || viewWidth == 0 || viewHeight == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// CENTER keeps the aspect ratio: a 400x200 picture in a 200x200 view gets scale 0.5 and is
		// shifted down by (200-100)/2 = 50.
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		matrix.getValues(values);
		minScale = values[Matrix.MSCALE_X];
		imageView.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new touch stops a running fling, so the finger takes over the picture at once.
			scroller.forceFinished(true);
		}
		return gestures.onTouchEvent(event);
	}

	@Override
	public void onDrag(float dx, float dy) {
		// Drags are ignored while a pinch is in progress, so only onScale moves the picture then.
		if (!gestures.isScaling()) {
			matrix.postTranslate(dx, dy);
			apply();
		}
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		matrix.getValues(values);
		float scale = values[Matrix.MSCALE_X];
		// Clamps the resulting scale, not the factor. With minScale 0.5 the range is 0.5 to 1.5,
		// so at scale 1.4 a factor of 1.2 (target 1.68) is cut to 1.5, and the matrix is
		// post-scaled by 1.5/1.4.
		float target = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * scaleFactor));
		matrix.postScale(target / scale, target / scale, focusX, focusY);
		apply();
	}

	/** The velocities are against the finger's direction, as TouchGestureHandler reports them. */
	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		RectF r = bounds();
		if (r == null) {
			return;
		}
		int left = Math.round(r.left), top = Math.round(r.top);
		boolean wide = r.width() > viewWidth, high = r.height() > viewHeight;
		// The limits are for the left and top edges. A picture 600 wide in a 400 view may move its
		// left edge from -200 to 0; a side no larger than the view gets min = max = current
		// position and does not move.
		scroller.fling(left, top, Math.round(-velocityX), Math.round(-velocityY),
				wide ? Math.round(viewWidth - r.width()) : left, wide ? 0 : left,
				high ? Math.round(viewHeight - r.height()) : top, high ? 0 : top);
		imageView.postOnAnimation(this);
	}

	/** One fling step. */
	@Override
	public void run() {
		RectF r = bounds();
		if (r != null && scroller.computeScrollOffset()) {
			// postTranslate is relative, so the step is the scroller's position minus the current
			// left and top.
			matrix.postTranslate(scroller.getCurrX() - r.left, scroller.getCurrY() - r.top);
			apply();
			// Reposts itself each frame until computeScrollOffset reports the fling finished or
			// the drawable is gone.
			imageView.postOnAnimation(this);
		}
	}

	private RectF bounds() {
		Drawable d = imageView == null ? null : imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		return r;
	}

	private void apply() {
		RectF r = bounds();
		if (r == null) {
			return;
		}
		// Runs after every change to keep small sides centred and to remove gaps on large ones.
		matrix.postTranslate(offset(r.left, r.right, viewWidth), offset(r.top, r.bottom, viewHeight));
		imageView.setImageMatrix(matrix);
	}

	private static float offset(float start, float end, int size) {
		// Gives the shift for one axis. A side no longer than the view is centred: start 10, end
		// 110, size 200 gives (200-100)/2 - 10 = 40.
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		// A larger side is pulled back so no gap shows: a start of 20 gives -20, and an end of 380
		// in a 400 view with start below 0 gives +20.
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	public void release() {
		if (imageView != null) {
			scroller.forceFinished(true);
			imageView.setOnTouchListener(null);
			imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			// Also drops a pending fling frame posted with postOnAnimation.
			imageView.removeCallbacks(this);
			imageView = null;
		}
	}
}
