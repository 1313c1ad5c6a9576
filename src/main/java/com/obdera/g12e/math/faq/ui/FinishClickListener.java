/*
 * Closes the category screen on click, with no transition override, unlike the course screen's
 * back listener.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final FaqCategoryActivity activity;

  FinishClickListener(FaqCategoryActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.finish();
  }
}
