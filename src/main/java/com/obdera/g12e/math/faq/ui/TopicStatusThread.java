/*
 * Runs a single store update for one question in one course on a worker thread; nothing reports
 * back when it finishes or fails.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

class TopicStatusThread extends Thread {
  final FaqRequestManager owner;
  private final String courseId;
  private final FaqQuestion question;

  TopicStatusThread(FaqRequestManager owner, String courseId, FaqQuestion question) {
    this.owner = owner;
    this.courseId = courseId;
    this.question = question;
  }

  public void run() {
    // The type always goes from "2" (draft) to "3" (deleted draft).
    this.owner.topicStore.updateStatus(this.courseId, this.question.getId(), "2", "3");
  }
}
