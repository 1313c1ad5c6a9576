/*
 * Handles the category list for FaqCategoryActivity, whether from a first load or a pull refresh.
 * A null list or a failure shows the load error. An empty list toasts and hides the loading view,
 * and a non-empty one is shown.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.entity.Category;
import com.obdera.lib.widget.ToastUtil;

import java.util.List;

class FaqCategoryCategoryCallback implements ResultCallback<List<Category>> {
   final FaqCategoryActivity activity;

   FaqCategoryCategoryCallback(FaqCategoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(List<Category> result) {
      if (result == null) {
         activity.showLoadError();
      } else if (result.size() == 0) {
         ToastUtil.showShort(activity.context, R.string.faq_ask_no_boardid);
         // When refreshing is set, the refresh indicator is stopped and the flag cleared in both
         // non-null branches.
         if (activity.refreshing) {
            activity.courseList.stopRefresh();
            activity.refreshing = false;
         }
         activity.hideLoading();
      } else {
         // With results, hideLoading runs only when no refresh was under way; in the empty case it
         // always runs.
         if (activity.refreshing) {
            activity.courseList.stopRefresh();
            activity.refreshing = false;
         } else {
            activity.hideLoading();
         }
         activity.showCategories(result);
      }
   }

   @Override
   public void onFailure() {
      activity.showLoadError();
   }
}
