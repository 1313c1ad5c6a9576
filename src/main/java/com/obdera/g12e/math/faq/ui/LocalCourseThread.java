/*
 * Reads one user's course records on a worker thread and sends the handler what 50 with the
 * CourseInfo list, or 60 when it is null or empty.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.course.entity.CourseInfo;

import java.util.List;

class LocalCourseThread extends Thread {
  final FaqRequestManager owner;
  private final String key;
  private final Handler handler;

  LocalCourseThread(FaqRequestManager owner, String key, Handler handler) {
    this.owner = owner;
    this.key = key;
    this.handler = handler;
  }

  public void run() {
    List<CourseInfo> courses = this.owner.courseRecordStore.getCourses(this.key);
    Message message = new Message();
    if ((courses != null) && (courses.size() > 0))
    {
      message.what = 50;
      message.obj = courses;
    } else {
      message.what = 60;
    }
    this.handler.sendMessage(message);
  }
}
