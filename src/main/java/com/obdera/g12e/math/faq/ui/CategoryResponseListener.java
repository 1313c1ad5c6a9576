/*
 * Passes a successful category list to the owner's categoryCallback unchanged; the field is read
 * only at delivery, so it must be set by then.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.g12e.math.faq.entity.Category;

import java.util.List;

class CategoryResponseListener implements com.android.volley.Response.Listener<List<Category>> {
  final FaqRequestManager owner;

  CategoryResponseListener(FaqRequestManager owner) {
    this.owner = owner;
  }

  public void onResponse(List<Category> response) {
    this.owner.categoryCallback.onSuccess(response);
  }
}
