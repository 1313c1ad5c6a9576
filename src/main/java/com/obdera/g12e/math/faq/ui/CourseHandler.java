/*
 * Receives local course results on the handler's thread. Code 5555 carries a non-empty stored
 * list, which is shown. Code 6666 means nothing was stored, so it falls back to loadCourseList.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.frame.log.Logger;

import java.util.List;

class CourseHandler extends Handler {
  final FaqCourseActivity activity;

  CourseHandler(FaqCourseActivity activity) {
    this.activity = activity;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 5555:
      List locals = (List)message.obj;
      // Unlike CourseCallback, this leaves refreshing set after stopping the refresh.
      if (activity.refreshing) {
        activity.courseList.stopRefresh();
      }
      activity.showCourses(locals);
      break;
    // This is the last case, so the missing break just leaves the switch; any other what value is
    // ignored.
    case 6666:
    	if (activity.refreshing) {
            activity.courseList.stopRefresh();
            Logger.info(activity.tag, "获取本地数据失败");
          }
          activity.loadCourseList();
    }
  }
}
