/*
 * Forwards any Volley error on the category list request to the owner's categoryCallback as a
 * plain failure, with the error details dropped.
 */
package com.obdera.g12e.math.faq.ui;

class CategoryErrorListener implements com.android.volley.Response.ErrorListener {
  final FaqRequestManager owner;

  CategoryErrorListener(FaqRequestManager owner) {
    this.owner = owner;
  }

  public void onErrorResponse(com.android.volley.VolleyError error) {
    this.owner.categoryCallback.onFailure();
  }
}
