/*
 * Exit confirmation: cancels the dialog and starts MainTabActivity with FLAG_ACTIVITY_CLEAR_TOP,
 * which finishes any activities stacked above an existing instance. It then finishes
 * activity.activity.
 */
package com.obdera.g12e.math.shopping.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.obdera.g12e.math.course.ui.MainTabActivity;

/**
 * 确定退出按钮的监听
 */
class OrderExitDialogListener implements DialogInterface.OnClickListener {
    final OrderActivity activity;

    OrderExitDialogListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent in = new Intent(activity.activity, MainTabActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(in);
        activity.activity.finish();
    }
}
