/*
 * Retries after an error: hides the error view, clears refreshing so the retry counts as a plain
 * load, and reloads intent data.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

class CourseRetryClickListener implements View.OnClickListener {
  final FaqCourseActivity activity;

  CourseRetryClickListener(FaqCourseActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.setErrorVisible(false);
    activity.refreshing = false;
    activity.loadIntentData();
  }
}
