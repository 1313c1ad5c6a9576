/*
 * List row for a teacher, with a name, a photo and an indicator that switches between an open icon
 * and an arrow.
 */
package com.obdera.g12e.math.course.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.view.BaseItemView;
import com.obdera.g12e.math.user.view.LayoutAnnotation;
import com.obdera.g12e.math.user.view.ViewIdAnnotation;

@LayoutAnnotation(layout = R.layout.course_main_class_item)
public class TeacherItemView extends BaseItemView {

	@ViewIdAnnotation(id = R.id.teachername)
	TextView teacherName;

	@ViewIdAnnotation(id = R.id.teacher_img)
	ImageView teacherImage;

	@ViewIdAnnotation(id = R.id.main_class_open)
	ImageView openIcon;
	
	@ViewIdAnnotation(id = R.id.arrow)
	View arrow;

	public void setTeacherName(int color, CharSequence name) {
		teacherName.setText(name);
		// A color of 0 keeps the current text color, so 0 means no change.
		if (color != 0) {
			teacherName.setTextColor(color);
		}
	}

	public void setExpanded(boolean expanded) {
		if (expanded) {
			setGone(openIcon);
			setVisible(arrow);
		} else {
			setGone(arrow);
			setVisible(openIcon);
			// Collapsing always resets the name to gray, replacing any color set by
			// setTeacherName. Call setTeacherName after setExpanded(false) to keep a custom color.
			// Expanding leaves the color as it is.
			teacherName.setTextColor(Color.parseColor("#777777"));
		}
	}

	public ImageView getTeacherImage() {
		return teacherImage;
	}
	
}
