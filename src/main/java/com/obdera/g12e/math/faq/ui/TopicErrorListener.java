package com.obdera.g12e.math.faq.ui;

/**
 * Reports any topic request error as a plain failure with no details.
 */
class TopicErrorListener implements com.android.volley.s.b {
  final FaqRequestManager owner;

  TopicErrorListener(FaqRequestManager owner) {
    this.owner = owner;
  }

  public void a(com.android.volley.x error) {
    this.owner.topicCallback.onFailure();
  }
}
