/*
 * Turns raw MotionEvents into drag, scale and fling callbacks on one OnGestureListener, with
 * create choosing an implementation by platform level. The three handlers form a chain.
 * ScaleTouchHandler first passes each event to a ScaleGestureDetector, MultiTouchHandler then
 * tracks which pointer is active and its index in the event, and SingleTouchHandler does the drag
 * and fling work. SingleTouchHandler reads coordinates through getTouchX and getTouchY, so the
 * subclass's pointer index is used. create assigns the listener field only after construction, so
 * no handler may call it from a constructor.
 */
package com.obdera.g12e.math.faq.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class TouchGestureHandler {

	public interface OnGestureListener {
		void onDrag(float dx, float dy);

		void onScale(float scaleFactor, float focusX, float focusY);

		void onFling(float startX, float startY, float velocityX,
				float velocityY);
	}

	OnGestureListener listener;

	/**
	 * Levels below ECLAIR (5) get single touch, levels from ECLAIR up to below FROYO (8) get
	 * multi-touch, and FROYO and above add pinch scaling; for example, level 7 yields
	 * MultiTouchHandler.
	 */
	public static TouchGestureHandler create(Context context, OnGestureListener listener) {
		TouchGestureHandler handler;

		final int sdk = Build.VERSION.SDK_INT;
		if (sdk < Build.VERSION_CODES.ECLAIR) {
			handler = new SingleTouchHandler(context);
		} else if (sdk < Build.VERSION_CODES.FROYO) {
			handler = new MultiTouchHandler(context);
		} else {
			handler = new ScaleTouchHandler(context);
		}

		handler.listener = listener;
		return handler;
	}

	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract boolean isScaling();

	/**
	 * 单点触摸
	 */
	private static class SingleTouchHandler extends TouchGestureHandler {

		private VelocityTracker velocityTracker;

		private boolean dragging;

		float lastX, lastY;

		/**
		 * Both come from ViewConfiguration already scaled for screen density: the slop in pixels
		 * and the fling velocity in pixels per second.
		 */
		final float touchSlop, minFlingVelocity;

		public SingleTouchHandler(Context context) {
			ViewConfiguration config = ViewConfiguration.get(context);
			minFlingVelocity = config.getScaledMinimumFlingVelocity();
			touchSlop = config.getScaledTouchSlop();
		}

		float getTouchX(MotionEvent event) {
			return event.getX();
		}

		float getTouchY(MotionEvent event) {
			return event.getY();
		}

		@Override
		public boolean isScaling() {
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The action is not masked here, so pointer down and up actions, which carry index
			// bits, match no case and are ignored.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				lastX = getTouchX(event);
				lastY = getTouchY(event);
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE: {
				final float x = getTouchX(event);
				final float y = getTouchY(event);
				final float dx = x - lastX;
				final float dy = y - lastY;

				if (!dragging) {
					// Dragging starts only once the distance from the last reported point reaches
					// the slop. With touchSlop 16, dx 9 and dy 12 give 15, so nothing is sent;
					// lastX and lastY stay put, so the next move is again measured from the down
					// point.
					dragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (dragging) {
					// The first drag callback therefore includes the whole distance covered while
					// under the slop.
					listener.onDrag(dx, dy);
					lastX = x;
					lastY = y;

					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL:
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;

			case MotionEvent.ACTION_UP:
				if (dragging && velocityTracker != null) {
					lastX = getTouchX(event);
					lastY = getTouchY(event);

					velocityTracker.addMovement(event);
					// Velocity is in pixels per second, and a fling fires when either axis reaches
					// the minimum. The velocity is negated, so vX -1200 and vY 300 with a minimum
					// of 50 give onFling(x, y, 1200, -300).
					velocityTracker.computeCurrentVelocity(1000);

					final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
							.getYVelocity();

					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
						listener.onFling(lastX, lastY, -vX, -vY);
					}

				}

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
			return true;
		}

	}

	/**
	 * 多触摸
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private static class MultiTouchHandler extends SingleTouchHandler {
		/**
		 * -1 marks that no pointer is tracked; it is set on DOWN and cleared on UP and CANCEL.
		 */
		private int activePointerId = -1;

		private int activePointerIndex = 0;

		public MultiTouchHandler(Context context) {
			super(context);
		}

		@Override
		float getTouchX(MotionEvent event) {
			try {
				return event.getX(activePointerIndex);
			} catch (Exception e) {
				return event.getX();
			}
		}

		@Override
		float getTouchY(MotionEvent event) {
			try {
				return event.getY(activePointerIndex);
			} catch (Exception e) {
				return event.getY();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			final int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = event.getPointerId(0);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				activePointerId = -1;
				break;

			case MotionEvent.ACTION_POINTER_UP:
				// The bits above the mask hold the pointer index: action 0x0106 masks to
				// POINTER_UP (6), with index 0x0100 >> 8 = 1.
				final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = event.getPointerId(pointerIndex);

				if (pointerId == activePointerId) {
					// When the tracked pointer lifts, the other of the first two pointers takes
					// over, and lastX and lastY move to it so the next drag delta does not jump.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = event.getPointerId(newPointerIndex);
					lastX = event.getX(newPointerIndex);
					lastY = event.getY(newPointerIndex);
				}
				break;
			}

			// The index is recomputed on every event, after the cases above, because indices shift
			// as pointers leave; with no active pointer, the lookup uses id 0.
			activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId
					: 0);

			return super.onTouchEvent(event);
		}

	}

	/**
	 * 图片缩放
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	private static class ScaleTouchHandler extends MultiTouchHandler {

		/**
		 * Field initializers run before the constructor body, so this listener already exists when
		 * the detector is created.
		 */
		private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureListener(
				this);

		private final ScaleGestureDetector scaleDetector;

		public ScaleTouchHandler(Context context) {
			super(context);
			scaleDetector = new ScaleGestureDetector(context, scaleListener);
		}

		@Override
		public boolean isScaling() {
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The detector sees every event first, and drag and fling processing still runs on the
			// same event afterwards.
			scaleDetector.onTouchEvent(event);
			return super.onTouchEvent(event);
		}
	}
}
