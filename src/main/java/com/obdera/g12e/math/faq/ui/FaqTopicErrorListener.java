/*
 * Volley error listener for the topic list: each request failure goes to onLoadFinished, and the
 * error itself is ignored.
 */
package com.obdera.g12e.math.faq.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FaqTopicErrorListener implements Response.ErrorListener {

   final FaqTopicActivity activity;

   FaqTopicErrorListener(FaqTopicActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onErrorResponse(VolleyError paramVolleyError) {
      activity.onLoadFinished();
   }
}
