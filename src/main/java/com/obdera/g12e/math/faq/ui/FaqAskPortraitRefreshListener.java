/*
 * Retry handler for the portrait ask page: it hides the error view and then starts loading again
 * through loadIntentData.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.view.View.OnClickListener;

class FaqAskPortraitRefreshListener implements OnClickListener {

   final FaqAskPortraitActivity activity;

   FaqAskPortraitRefreshListener(FaqAskPortraitActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.setErrorVisible(false);
      activity.loadIntentData();
   }
}
