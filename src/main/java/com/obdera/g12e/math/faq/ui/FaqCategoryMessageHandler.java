/*
 * Dispatches messages about stored data for FaqCategoryActivity and chains the next load. 5555
 * stores the first course as board and title, then loads the stored categories; 6666 falls back to
 * loading the course list, 888 to loading categories, and 777 shows categories.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.faq.entity.Category;
import com.obdera.g12e.math.faq.entity.Course;

import java.util.List;

class FaqCategoryMessageHandler extends Handler {

   final FaqCategoryActivity activity;

   FaqCategoryMessageHandler(FaqCategoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      // 777 and 888 lead to categories, 5555 and 6666 to courses. Each first stops the refresh
      // indicator when refreshing is set.
      switch (msg.what) {
      case 777:
         // msg.obj is cast unchecked: it must hold a List of Category for 777, and for 5555 a
         // non-empty List of Course, since get(0) is read directly.
         List<Category> listCategory = (List<Category>) msg.obj;
         activity.hideLoading();
         // In 777, 5555 and 888 the refreshing flag also stays set after stopRefresh.
         if (activity.refreshing) {
            activity.courseList.stopRefresh();
         }
         activity.showCategories(listCategory);
         break;
      case 5555:
         List<Course> listCourse = (List<Course>) msg.obj;
         if (activity.refreshing) {
            activity.courseList.stopRefresh();
         }
         activity.boardId = listCourse.get(0).getId() + "";
         activity.title = listCourse.get(0).getName();
         activity.showTitle(activity.title);
         activity.loadLocalCategories();
         break;
      case 6666:
         if (activity.refreshing) {
            activity.courseList.stopRefresh();
            // Logs only while refreshing is set, and the flag is not cleared here.
            Logger.log(activity.tag, "获取本地数据失败");
         }
         activity.loadCourseList();
         break;
      case 888:
         if (activity.refreshing) {
            activity.courseList.stopRefresh();
         }
         activity.loadCategories();
         break;
      }
   }
}
