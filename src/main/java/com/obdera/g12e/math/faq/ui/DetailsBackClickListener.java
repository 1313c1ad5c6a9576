/*
 * Finishes the details activity when the back view is tapped. It sets no custom transition, unlike
 * the close listeners that slide the screen down.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

class DetailsBackClickListener implements View.OnClickListener {
    final FaqDetailsActivity activity;

    DetailsBackClickListener(FaqDetailsActivity faqdetailsactivity) {
        activity = faqdetailsactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
