/*
 * Click handler for the portrait page's camera button: with an SD card mounted and no picture yet,
 * it hides the keyboard and shows the photo source menu, otherwise it toasts.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.lib.util.SdCardUtil;
import com.obdera.lib.widget.ToastUtil;

/** 拍照点击事件监听 */
class FaqAskPortraitCameraListener implements android.view.View.OnClickListener {

   final FaqAskPortraitActivity activity;

   FaqAskPortraitCameraListener(FaqAskPortraitActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (SdCardUtil.isMounted()) {
         // When hasPicture is set the click does nothing; the menu listener clears it on removal.
         if (!activity.hasPicture) {
            activity.hideKeyboard();
            activity.showPhotoSourceMenu();
         }
      } else {
         ToastUtil.showLong(activity.context,
               R.string.global_please_insert_sdcard);
      }
   }
}
