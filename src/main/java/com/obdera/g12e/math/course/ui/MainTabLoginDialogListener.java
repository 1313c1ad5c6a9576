/*
 * Dialog button handler that dismisses the activity's exitDialog and then opens the login screen.
 * Dismissal comes first so the dialog is gone before the new screen starts.
 */
package com.obdera.g12e.math.course.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.obdera.g12e.math.app.ui.LoginActivity;

class MainTabLoginDialogListener implements DialogInterface.OnClickListener {
  final MainTabActivity mainTabActivity;

  MainTabLoginDialogListener(MainTabActivity mta) {
    mainTabActivity = mta;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    mainTabActivity.exitDialog.dismiss();
    Intent i = new Intent(mainTabActivity.activity, LoginActivity.class);
    mainTabActivity.startActivity(i);
  }
}
