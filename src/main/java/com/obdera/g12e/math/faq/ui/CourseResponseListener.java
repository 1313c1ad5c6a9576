/*
 * Passes a successful course list to the owner's courseCallback unchanged; the field is read only
 * at delivery.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.faq.entity.Course;

import java.util.List;

class CourseResponseListener implements com.android.volley.Response.Listener<List<Course>> {
  final FaqRequestManager owner;

  CourseResponseListener(FaqRequestManager owner) {
    this.owner = owner;
  }

  public void onResponse(List<Course> response) {
    this.owner.courseCallback.onSuccess(response);
  }
}
