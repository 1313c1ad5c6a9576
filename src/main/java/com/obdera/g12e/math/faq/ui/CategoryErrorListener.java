package com.obdera.g12e.math.faq.ui;

/**
 * Reports any category request error as a plain failure with no details.
 */
class CategoryErrorListener implements com.android.volley.s.b {
  final FaqRequestManager owner;

  CategoryErrorListener(FaqRequestManager owner) {
    this.owner = owner;
  }

  public void a(com.android.volley.x error) {
    this.owner.categoryCallback.onFailure();
  }
}
