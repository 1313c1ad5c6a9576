/*
 * Gates the ask button on the topic page. When PageExtra.canAsk is false a CourseHintDialog
 * appears, with its default content if isGeneralHint is true and a fixed message otherwise; else
 * the ask page opens.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.dialog.CourseHintDialog;
import com.obdera.g12e.math.app.entity.PageExtra;

class FaqTopicPurchaseClickListener implements android.view.View.OnClickListener {

   final FaqTopicActivity activity;

   FaqTopicPurchaseClickListener(FaqTopicActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (!PageExtra.canAsk()) {
         if (PageExtra.isGeneralHint()) {
            new CourseHintDialog(activity.context).show();
         } else {
            new CourseHintDialog(activity.context).showMessage(activity.context.getString(R.string.course_not_buy_course_faq_download_exam));
         }
      } else {
         activity.openAskPage();
      }
   }
}
