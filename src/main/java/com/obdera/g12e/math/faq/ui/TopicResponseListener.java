/*
 * Passes a successful topic list to the owner's topicCallback unchanged; the field is read only
 * when the response arrives.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

import java.util.List;

class TopicResponseListener implements com.android.volley.Response.Listener<List<FaqQuestion>> {
  final FaqRequestManager owner;

  TopicResponseListener(FaqRequestManager owner) {
    this.owner = owner;
  }

  public void onResponse(List<FaqQuestion> response) {
    this.owner.topicCallback.onSuccess(response);
  }
}
