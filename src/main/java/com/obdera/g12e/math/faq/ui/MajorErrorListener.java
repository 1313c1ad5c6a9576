/*
 * On a failed major request, it shows the major list from whatever majors currently holds if the
 * network is up. When offline it only shows a toast and leaves the list unchanged.
 */
package com.obdera.g12e.math.faq.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.g12e.math.R;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.ToastUtil;

class MajorErrorListener implements Response.ErrorListener {
    final FaqMajorActivity activity;

    MajorErrorListener(FaqMajorActivity faqmajoractivity) {
        activity = faqmajoractivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        if (NetworkUtil.isNetworkAvailable(activity.context))
            activity.showMajorList();
        else
            ToastUtil.show(activity.context, R.string.global_no_internet);
    }
}
