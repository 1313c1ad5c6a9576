/*
 * Receives the course list, the first step of the portrait page's loading. A null list or a
 * failure shows the load error, and an empty list toasts and finishes the page.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.entity.Course;
import com.obdera.lib.widget.ToastUtil;

import java.util.List;

class FaqAskPortraitCourseCallback implements ResultCallback<List<Course>> {

   final FaqAskPortraitActivity activity;

   FaqAskPortraitCourseCallback(FaqAskPortraitActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(List<Course> result) {
      if (result == null) {
         activity.showLoadError();
      } else if (result.size() == 0) {
         ToastUtil.showShort(activity.context, R.string.faq_ask_no_subject);
         activity.finish();
      } else {
         // Only the first course counts; its id, made a string, is stored in courseId and passed
         // to loadCategories.
         activity.courseId = result.get(0).getId() + "";
         activity.loadCategories(activity.courseId);
      }
   }

   @Override
   public void onFailure() {
      activity.showLoadError();
   } 
}
