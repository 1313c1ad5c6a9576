/*
 * Dialog button handler on the main tab screen that only dismisses the activity's exitDialog and
 * leaves the user where they are.
 */
package com.obdera.g12e.math.course.ui;

import android.content.DialogInterface;

class MainTabDismissListener implements DialogInterface.OnClickListener {
  final MainTabActivity mainTabActivity;

  MainTabDismissListener(MainTabActivity mta) {
    mainTabActivity = mta;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    mainTabActivity.exitDialog.dismiss();
  }
}
