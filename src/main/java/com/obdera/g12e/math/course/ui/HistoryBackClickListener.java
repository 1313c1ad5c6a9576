/*
 * Back button on the history screen; a click simply finishes the activity and returns to the
 * previous screen.
 */
package com.obdera.g12e.math.course.ui;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener {
  final HistoryActivity historyActivity;

  HistoryBackClickListener(HistoryActivity ha) {
    historyActivity = ha;
  }

  @Override
  public void onClick(View v) {
    historyActivity.finish();
  }
}
