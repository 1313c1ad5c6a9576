/*
 * Closes the course screen on a back tap, with no enter animation and the down-out exit animation
 * applied right after finish.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

import com.obdera.g12e.math.R;

class CourseBackClickListener implements View.OnClickListener {
  final FaqCourseActivity activity;

  CourseBackClickListener(FaqCourseActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.finish();
    activity.overridePendingTransition(0, R.anim.activity_down_out);
  }
}
