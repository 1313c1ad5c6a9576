/*
 * Cancel button for the cart delete dialog; it only dismisses the dialog it was given.
 */
package com.obdera.g12e.math.shopping.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 弹出框消失的点击事件
 */
class YiXuanCartDialogDismissListener implements View.OnClickListener {
    YiXuanCartDialogDismissListener(YiXuanCartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final YiXuanCartActivity activity;
    private final Dialog dialog;
}
