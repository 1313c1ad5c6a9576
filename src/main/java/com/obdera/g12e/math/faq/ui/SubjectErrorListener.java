package com.obdera.g12e.math.faq.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any Volley error on the subject request goes to the owner's subjects callback as a plain failure,
 * with no error detail.
 */
class SubjectErrorListener implements Response.ErrorListener {
    final FaqRequestManager owner;

    SubjectErrorListener(FaqRequestManager faqRequestManager) {
        owner = faqRequestManager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        owner.subjectsCallback.onFailure();
    }
}
