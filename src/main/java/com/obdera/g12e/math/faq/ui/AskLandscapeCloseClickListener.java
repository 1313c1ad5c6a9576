/*
 * Closes the landscape ask screen: it hides the soft keyboard first, then finishes the activity
 * with no enter animation and a slide-down exit.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

import com.obdera.g12e.math.R;

class AskLandscapeCloseClickListener implements View.OnClickListener {
    final FaqAskLandscapeActivity activity;

    AskLandscapeCloseClickListener(FaqAskLandscapeActivity faqaskLandscapeactivity) {
        activity = faqaskLandscapeactivity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_down_out);
    }
}
