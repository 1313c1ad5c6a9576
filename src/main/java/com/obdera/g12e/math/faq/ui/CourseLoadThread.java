/*
 * Gives the course screen its stored courses through a Handler message. It sends what 5555 with
 * the list, or 6666 when the store returns null or an empty list; CourseHandler handles both
 * codes.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.faq.entity.Course;

import java.util.List;

/**
 * Reads the stored FAQ courses for one course key off the main thread.
 */
class CourseLoadThread extends Thread {
  final FaqRequestManager owner;
  private final String key;
  private final Handler handler;

  CourseLoadThread(FaqRequestManager owner, String key, Handler handler) {
    this.owner = owner;
    this.key = key;
    this.handler = handler;
  }

  public void run() {
    List<Course> courses = this.owner.courseStore.getCourses(this.key);
    Message message = new Message();
    if ((courses != null) && (courses.size() > 0))
    {
      message.what = 5555;
      message.obj = courses;
    } else {
      message.what = 6666;
    }
    // sendMessage queues the message on the handler's looper, so the handling code runs on that
    // thread and not on this worker.
    this.handler.sendMessage(message);
  }
}
