/*
 * Reads a slice of stored topics for one course on a worker thread, with start and count passed to
 * the store as strings. It replies 10 with the list, or 20 when the list is null or empty.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

import java.util.List;

class TopicLoadThread extends Thread {
  final FaqRequestManager owner;
  private final String courseId;
  private final int start;
  private final int count;
  private final Handler handler;

  TopicLoadThread(FaqRequestManager owner, String courseId, int start, int count, Handler handler) {
    this.owner = owner;
    this.courseId = courseId;
    this.start = start;
    this.count = count;
    this.handler = handler;
  }

  public void run() {
    // For example, start 40 and count 20 reach getTopics as "40" and "20"; which rows they select
    // is left to the store.
    List<FaqQuestion> questions = this.owner.topicStore.getTopics(this.courseId, String.valueOf(this.start), String.valueOf(this.count));

    Message message = new Message();
    if ((questions != null) && (questions.size() > 0))
    {
      message.what = 10;
      message.obj = questions;
    } else {
      message.what = 20;
    }
    this.handler.sendMessage(message);
  }
}
