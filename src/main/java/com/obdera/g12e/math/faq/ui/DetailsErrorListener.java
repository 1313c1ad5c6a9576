/*
 * Handles a failed answer request. If a cached answer is already on screen, only the progress is
 * hidden; otherwise resetProgress runs, because nothing loaded is showing.
 */
package com.obdera.g12e.math.faq.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DetailsErrorListener implements Response.ErrorListener {
    final FaqDetailsActivity activity;

    DetailsErrorListener(FaqDetailsActivity faqdetailsactivity) {
        activity = faqdetailsactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        if (activity.answersLoaded)
            activity.hideProgress();
        else
            activity.resetProgress();
    }
}
