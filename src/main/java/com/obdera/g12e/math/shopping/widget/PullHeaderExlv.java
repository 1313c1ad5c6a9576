/*
 * Lets the user reveal a header by pulling down at the top of an ExpandableListView. A vertical
 * container, added as a list header, grows with each downward move until it matches the height of
 * the view given to setHeader. That view is then placed in the container and the optional
 * animation is started. Scrolling off the top empties the container.
 */
package com.obdera.g12e.math.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

public class PullHeaderExlv extends ExpandableListView
{
	private final static String TAG = PullHeaderExlv.class
			.getSimpleName();
	private LinearLayout headerContainer;
	private boolean headerAttached;
	private View headerView;
	private Animation headerAnim;
	private float lastTouchY;

	public PullHeaderExlv(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initHeader();
	}

	public PullHeaderExlv(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initHeader();
	}

	public PullHeaderExlv(Context context)
	{
		super(context);
		initHeader();
	}

	private void initHeader()
	{
		headerContainer = new LinearLayout(getContext());
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerContainer.setLayoutParams(layoutParams);
		headerContainer.setOrientation(LinearLayout.VERTICAL);
		addHeaderView(headerContainer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN :
				lastTouchY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE :
				// This is the distance since the previous move, because lastTouchY is updated each
				// time; positive means the finger moved down. Readings of 100 then 112 give 12.
				int upMove = (int) (ev.getRawY() - lastTouchY);
				if (getFirstVisiblePosition() == 0 && upMove >= 0)
				{
					if (!headerAttached)
						pullHeader(upMove);
				}
				else
				{
					// Pushing up while the first row is still visible leaves the header in place.
					if (getFirstVisiblePosition() != 0)
				detachHeader();
				}
				lastTouchY = ev.getRawY();
				break;
			default :
			// Any other action, such as up, drops the pulled height, so the container shrinks to
			// fit its children.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				headerContainer.setLayoutParams(layoutParams);
		}
		return super.onTouchEvent(ev);
	}

	public void setHeader(View view)
	{
		this.headerView = view;
	}

	private void attachHeader()
	{
		if (headerContainer.getChildCount() <= 0)
			headerContainer.addView(headerView);
		headerAttached = true;
	}

	private void detachHeader()
	{
		headerContainer.removeAllViews();
		headerAttached = false;
	}

	private void pullHeader(int upMove)
	{
		// headerView must be set first, since its height is read here. Otherwise the container
		// grows by the move: height 30 plus 12 gives 42.
		if (headerContainer.getHeight() >= headerView.getHeight())
		{
			attachHeader();
			if (headerAnim != null)
			headerView.startAnimation(headerAnim);
		}
		else
		{
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, headerContainer.getHeight() + upMove);
			headerContainer.setLayoutParams(layoutParams);
		}
	}

	public void setHeaderAnim(Animation headerAnim)
	{
		this.headerAnim = headerAnim;
	}

}
