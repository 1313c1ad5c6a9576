package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

/**
 * Writes a status for one topic off the main thread.
 */
class TopicStatusThread extends Thread {
  final FaqRequestManager owner;
  private final String status;
  private final FaqQuestion question;

  TopicStatusThread(FaqRequestManager owner, String status, FaqQuestion question) {
    this.owner = owner;
    this.status = status;
    this.question = question;
  }

  public void run() {
    // The last two arguments are always "2" and "3", whatever status is passed.
    this.owner.topicStore.updateStatus(this.status, this.question.getId(), "2", "3");
  }
}
