/*
 * On a tap, hides the keyboard and opens the activity's photo menu, but only while external
 * storage is mounted and the activity's hasPicture flag is set; with no picture attached the tap
 * does nothing.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.lib.util.SdCardUtil;
import com.obdera.lib.widget.ToastUtil;

/** 已选图片点击事件监听 */
class FaqAskPortraitPictureListener implements android.view.View.OnClickListener {

   final FaqAskPortraitActivity activity;

   FaqAskPortraitPictureListener(FaqAskPortraitActivity activity) {
      this.activity = activity;
   }

   /**
    * Counterpart of the camera listener: it acts only when a picture is attached.
    */
   @Override
   public void onClick(View v) {
      // Without mounted storage the tap only shows a long toast, whatever hasPicture says.
      if (SdCardUtil.isMounted()) {
         if (activity.hasPicture) {
            activity.hideKeyboard();
            activity.showPhotoMenu();
         }
      } else {
         ToastUtil.showLong(activity.context,
               R.string.global_please_insert_sdcard);
      }
   }
}
