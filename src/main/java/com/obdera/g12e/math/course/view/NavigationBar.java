/*
 * Vertical container that builds one TitleBar when constructed and exposes it for the title, the
 * button text and click listeners. TitleBar is an inner class, so each instance belongs to the
 * NavigationBar that created it.
 */
package com.obdera.g12e.math.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.view.BaseView;
import com.obdera.g12e.math.user.view.LayoutAnnotation;
import com.obdera.g12e.math.user.view.ViewIdAnnotation;

public class NavigationBar extends LinearLayout {
	
	private TitleBar titleBar;

	/**
	 * This two-argument constructor is the one layout inflation calls, so a bar declared in XML
	 * still gets its title bar.
	 */
	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		titleBar = new TitleBar();
		// The title bar's view is created and added here, before any caller can reach getTitleBar.
		this.addView(titleBar.createView(context));
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}
	
	@LayoutAnnotation(layout = R.layout.title_bar)
	public class TitleBar extends BaseView {

		@ViewIdAnnotation(id = R.id.leftButton)
		Button leftButton;
		
		@ViewIdAnnotation(id = R.id.rightButton)
		Button rightButton;
		
		@ViewIdAnnotation(id = R.id.titlebarTextView)
		TextView titleText;
		
		public void setLeftClickListener(View.OnClickListener l) {
			leftButton.setOnClickListener(l);
		}
		
		public void setRightClickListener(View.OnClickListener l) {
			rightButton.setOnClickListener(l);
		}
		
		public void setRightText(CharSequence text) {
			rightButton.setText(text);
		}
		
		@Override
		public void setTitle(CharSequence text) {
			titleText.setText(text);
		}

		@Override
		protected boolean usesTitleBar() {
			return false;
		}
		
		/**
		 * The buttons are exposed so screens can change their visibility, as CourseMainView and
		 * CwareListView do.
		 */
		public Button getLeftButton() {
			return leftButton;
		}
		
		public Button getRightButton() {
			return rightButton;
		}
		
	}
	
}
