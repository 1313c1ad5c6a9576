package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.faq.entity.Course;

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
      // Only the first course is used, for both the board id and the title.
      activity.boardId = result.get(0).getId() + "";
      activity.title = result.get(0).getName();
      activity.showTitle(activity.title);
      // After an error the categories are reloaded; otherwise the courses for the board are
      // loaded.
      if (activity.errorShown) {
         activity.loadCategories();
      } else {
         activity.loadCoursesByBoard();
      }
   }

   @Override
   public void onFailure() {
      activity.showLoadError();
   }
}
