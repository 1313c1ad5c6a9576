package com.obdera.g12e.math.faq.ui;

/**
 * Reports any course request error as a plain failure with no details.
 */
class CourseErrorListener implements com.android.volley.s.b {
  final FaqRequestManager owner;

  CourseErrorListener(FaqRequestManager owner) {
    this.owner = owner;
  }

  public void a(com.android.volley.x error) {
    this.owner.courseCallback.onFailure();
  }
}
