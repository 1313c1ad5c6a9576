/*
 * Row view with a top, a bottom and a right text, whose layout and child ids are named by the
 * annotations. Callers pick which text to set by code. They can also put an icon before the top
 * text and hide the two secondary texts.
 */
package com.obdera.g12e.math.course.view;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.view.BaseView;
import com.obdera.g12e.math.user.view.LayoutAnnotation;
import com.obdera.g12e.math.user.view.ViewIdAnnotation;

@LayoutAnnotation(layout = R.layout.course_layout_item)
public class CourseItemView extends BaseView {

	@ViewIdAnnotation(id = R.id.tv_top)
	TextView topText;

	@ViewIdAnnotation(id = R.id.tv_bottom)
	TextView bottomText;
	
	@ViewIdAnnotation(id = R.id.tv_right)
	TextView rightText;

	@Override
	protected boolean usesTitleBar() {
		return false;
	}

	// 2202: top text, 2032: bottom text, 2042: right text
	public void setText(int viewId, CharSequence text) {
		// An id that matches none of the three codes changes nothing.
		if (viewId == 2202) {
			topText.setText(text);
		} else if (viewId == 2032) {
			bottomText.setText(text);
		} else if (viewId == 2042) {
			rightText.setText(text);
		}
	}

	public void setIcon(Drawable icon) {
		// The icon goes to the left of the top text at its intrinsic size; null removes it.
		topText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	}

	public void hideSecondaryTexts() {
		// Used for rows that show only the top title.
		setGone(bottomText, rightText);
	}


}
