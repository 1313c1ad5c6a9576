/*
 * Cancel button of a dialog: it only dismisses the dialog it was built with and does nothing else
 * to the activity.
 */
package com.obdera.g12e.math.shopping.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 弹出框消失的点击事件
 */
class HasSelectedDialogDismissListener implements View.OnClickListener {
    final YiXuanCartActivity activity;
    private final Dialog dialog;

    HasSelectedDialogDismissListener(YiXuanCartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
