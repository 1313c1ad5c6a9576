/*
 * Reads the stored topics for one course key on a worker thread and sends the caller's handler
 * what 30 with the list, or 40 when it is null or empty.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

import java.util.List;

class TopicLocalLoadThread extends Thread {
  final FaqRequestManager owner;
  private final String key;
  private final Handler handler;

  TopicLocalLoadThread(FaqRequestManager owner, String key, Handler handler) {
    this.owner = owner;
    this.key = key;
    this.handler = handler;
  }

  public void run() {
    List<FaqQuestion> questions = this.owner.topicStore.getTopicsByCourse(this.key);
    Message message = new Message();
    if ((questions != null) && (questions.size() > 0))
    {
      message.what = 30;
      message.obj = questions;
    } else {
      message.what = 40;
    }
    this.handler.sendMessage(message);
  }
}
