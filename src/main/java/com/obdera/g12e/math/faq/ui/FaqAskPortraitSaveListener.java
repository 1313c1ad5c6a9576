/*
 * Handles the save button of the ask activity's dialog: it cancels activity.dialog, then calls the
 * activity's saveQuestion.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.view.View.OnClickListener;

class FaqAskPortraitSaveListener implements OnClickListener {

   final FaqAskPortraitActivity activity;

   FaqAskPortraitSaveListener(FaqAskPortraitActivity activity) {
      this.activity = activity;
   }

   /**
    * Closes the dialog first, then saves the question.
    */
   @Override
   public void onClick(View v) {
      activity.dialog.cancel();
      activity.saveQuestion();
   }
}
