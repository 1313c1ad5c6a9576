/*
 * Handles the network answer list for a question. A null list is treated like an error, an empty
 * list only stops the progress, and a non-empty list replaces what is shown.
 */
package com.obdera.g12e.math.faq.ui;

import com.android.volley.Response;
import com.obdera.g12e.math.faq.entity.FaqSubject;

import java.util.List;

class DetailsListResponseListener implements Response.Listener<List<FaqSubject>> {
    final FaqDetailsActivity activity;

    DetailsListResponseListener(FaqDetailsActivity faqdetailsactivity) {
        activity = faqdetailsactivity;
    }

    @Override
    public void onResponse(List<FaqSubject> list) {
        if (list == null) {
            if (activity.answersLoaded)
                activity.hideProgress();
            else
                activity.resetProgress();
        } else if (list.size() == 0) {
            activity.hideProgress();
        } else {
            // Because the list is cleared first, answers ends up holding only the question, now
            // bound to the first subject. Entries after the first are not used.
            activity.answers.clear();
            activity.hideProgress();
            activity.question.bind(list.get(0));
            activity.answers.add(activity.question);
            activity.showAnswers(activity.answers);
        }
    }
}
