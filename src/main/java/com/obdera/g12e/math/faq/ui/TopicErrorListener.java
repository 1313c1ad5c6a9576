/*
 * Forwards any Volley error on the topic list request to the owner's topicCallback as a plain
 * failure.
 */
package com.obdera.g12e.math.faq.ui;

class TopicErrorListener implements com.android.volley.Response.ErrorListener {
  final FaqRequestManager owner;

  TopicErrorListener(FaqRequestManager owner) {
    this.owner = owner;
  }

  public void onErrorResponse(com.android.volley.VolleyError error) {
    this.owner.topicCallback.onFailure();
  }
}
