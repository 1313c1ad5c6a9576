package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdera.g12e.math.faq.entity.FaqQuestion;

class MainItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FaqMainActivity activity;

    MainItemLongClickListener(FaqMainActivity faqmainactivity) {
        activity = faqmainactivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        FaqQuestion question = (FaqQuestion) activity.faqList.getItemAtPosition(position);
        // Only type "2" items can be deleted. Their long press is consumed, so no item click follows.
        if (question != null && "2".equals(question.getType())) {
            activity.confirmDelete(question);
            return true;
        }
        return false;
    }
}
