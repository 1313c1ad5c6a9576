/*
 * Click handler that finishes TouchActivity, the page the ask menus open with an image path.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.view.View.OnClickListener;

class TouchActivityCloseListener implements OnClickListener {
   final TouchActivity activity;

   TouchActivityCloseListener(TouchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
}
