package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.entity.Course;
import com.obdera.lib.widget.ToastUtil;

import java.util.List;

class FaqCategoryCourseCallback implements ResultCallback<List<Course>> {

   final FaqCategoryActivity activity;

   FaqCategoryCourseCallback(FaqCategoryActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onSuccess(List<Course> result) {
      if (result == null) {
         activity.showLoadError();
         return;
      }
      // No course: told as for an empty category list, and the loaders stop.
      if (result.isEmpty()) {
         ToastUtil.showShort(activity.context, R.string.faq_ask_no_boardid);
         activity.courseList.stopRefresh();
         activity.refreshing = false;
         activity.hideLoading();
         return;
      }
      // Only the first course is used, for both the board id and the title.
      activity.boardId = result.get(0).getId() + "";
      activity.title = result.get(0).getName();
      activity.showTitle(activity.title);
      // On a pull refresh the categories are requested again; otherwise the stored ones of the
      // board are loaded.
      if (activity.refreshing) {
         activity.loadCategories();
      } else {
         activity.loadLocalCategories();
      }
   }

   @Override
   public void onFailure() {
      activity.showLoadError();
   }
}
