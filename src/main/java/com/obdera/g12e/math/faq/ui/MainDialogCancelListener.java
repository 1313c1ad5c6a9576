/*
 * Dialog button listener that only cancels the dialog and leaves the main activity's state
 * unchanged.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.DialogInterface;

class MainDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final FaqMainActivity activity;

    MainDialogCancelListener(FaqMainActivity faqmainactivity) {
        activity = faqmainactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
