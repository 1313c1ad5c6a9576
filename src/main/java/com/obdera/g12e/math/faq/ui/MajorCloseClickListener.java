/*
 * Closes the major screen with no enter animation and a slide-down exit. The transition is set
 * right after finish so that it applies to this close.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

import com.obdera.g12e.math.R;

class MajorCloseClickListener implements View.OnClickListener {
    final FaqMajorActivity activity;

    MajorCloseClickListener(FaqMajorActivity faqmajoractivity) {
        activity = faqmajoractivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_down_out);
    }
}
