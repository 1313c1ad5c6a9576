/*
 * Receives the category list for the portrait ask page and ends its loading. A null list or a
 * failure shows the load error, and an empty list toasts and closes the page.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.entity.Category;
import com.obdera.lib.widget.ToastUtil;

import java.util.List;

class FaqAskPortraitCategoryCallback implements ResultCallback<List<Category>> {

   final FaqAskPortraitActivity activity;

   FaqAskPortraitCategoryCallback(FaqAskPortraitActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(List<Category> result) {
      if (result == null) {
         activity.showLoadError();
      } else if (result.size() == 0) {
         ToastUtil.showShort(activity.context, R.string.faq_ask_no_boardid);
         activity.finish();
      } else {
         // Only the first category is used: its id becomes qNo and the question's category id, its
         // course id replaces courseId, then loading hides and the input gets focus.
         activity.qNo = String.valueOf(result.get(0).getId());
         activity.courseId = String.valueOf(result.get(0).getCourseId());
         activity.question.setCourseId(activity.courseId);
         activity.question.setCategoryId(activity.qNo);
         activity.hideLoading();
         activity.focusContentInput();
      }
   }

   @Override
   public void onFailure() {
      activity.showLoadError();
   }
}
