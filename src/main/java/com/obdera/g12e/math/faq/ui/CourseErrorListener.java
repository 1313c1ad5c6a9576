/*
 * Turns any Volley error on the course list request into a plain onFailure on the owner's
 * courseCallback, with the error dropped.
 */
package com.obdera.g12e.math.faq.ui;

class CourseErrorListener implements com.android.volley.Response.ErrorListener {
  final FaqRequestManager owner;

  CourseErrorListener(FaqRequestManager owner) {
    this.owner = owner;
  }

  public void onErrorResponse(com.android.volley.VolleyError error) {
    this.owner.courseCallback.onFailure();
  }
}
