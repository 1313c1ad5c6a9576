/*
 * Retries the network request for the question's answers when tapped. Each tap issues a new
 * requestAnswers call.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

class DetailsRetryClickListener implements View.OnClickListener {
    final FaqDetailsActivity activity;

    DetailsRetryClickListener(FaqDetailsActivity faqdetailsactivity) {
        activity = faqdetailsactivity;
    }

    @Override
    public void onClick(View view) {
        activity.requestAnswers();
    }
}
