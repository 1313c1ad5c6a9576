package com.obdera.g12e.math.faq.ui;

import com.android.volley.Response;

import java.util.Map;

/**
 * Passes the subject response map unchanged to the owner's subjects callback.
 */
class SubjectResponseListener implements Response.Listener<Map<String, Object>> {
    final FaqRequestManager owner;

    SubjectResponseListener(FaqRequestManager faqRequestManager) {
        owner = faqRequestManager;
    }

    @Override
    public void onResponse(Map<String, Object> map) {
        owner.subjectsCallback.onSuccess(map);
    }

}
