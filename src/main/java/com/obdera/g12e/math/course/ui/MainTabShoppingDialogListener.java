/*
 * Dialog button handler that opens XuanKeCenterActivity from the main tab screen. Unlike the login
 * handler, it does not dismiss exitDialog itself.
 */
package com.obdera.g12e.math.course.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.obdera.g12e.math.shopping.ui.XuanKeCenterActivity;

class MainTabShoppingDialogListener implements DialogInterface.OnClickListener {
  final MainTabActivity mainTabActivity;

  MainTabShoppingDialogListener(MainTabActivity mta) {
    mainTabActivity = mta;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent i = new Intent(mainTabActivity.activity, XuanKeCenterActivity.class);
    mainTabActivity.startActivity(i);
  }
}
