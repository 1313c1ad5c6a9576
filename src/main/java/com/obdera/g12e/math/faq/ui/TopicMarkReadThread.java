package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

/**
 * Updates a topic's stored new state off the main thread.
 */
class TopicMarkReadThread extends Thread {
  final FaqRequestManager owner;
  private final FaqQuestion question;

  TopicMarkReadThread(FaqRequestManager owner, FaqQuestion question) {
    this.owner = owner;
    this.question = question;
  }

  public void run() {
    int newState = this.owner.topicStore.getNewState(this.question);
    // Only a state of 1 (unread) triggers a write, which stores "0" (read). Any other value skips it.
    if (newState == 1) {
      this.owner.topicStore.updateNewState(this.question, "0");
    }
  }
}
