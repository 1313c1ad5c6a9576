/*
 * Opens the portrait ask screen with type 0 and no question extra. Tapping a saved question
 * instead passes type 1 together with the question.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.Intent;
import android.view.View;

class MainAskClickListener implements View.OnClickListener {
    final FaqMainActivity activity;

    MainAskClickListener(FaqMainActivity faqmainactivity) {
        activity = faqmainactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, FaqAskPortraitActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }
}
