/*
 * Retry button for the courseware list. With a connection it hides the error view and reloads the
 * paid or free list, depending on purchase state. Without a connection it only shows a no-internet
 * toast.
 */
package com.obdera.g12e.math.course.ui;

import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.user.util.DataTypeHelper;
import com.obdera.lib.util.NetworkUtil;

class CwareRetryClickListener implements View.OnClickListener {
  final CwareActivity cwareActivity;

  CwareRetryClickListener(CwareActivity ca) {
    cwareActivity = ca;
  }

  @Override
  public void onClick(View v) {
    if (NetworkUtil.isConnected(cwareActivity.activity)) {
      cwareActivity.cwareView.setErrorShown(false);

      if (PageExtra.hasPurchased()) {
        cwareActivity.loadCwareList(DataTypeHelper.DataType.Cware);
      } else {
        cwareActivity.loadCwareList(DataTypeHelper.DataType.Free_Cware);
      }
    } else {
      cwareActivity.showToast(R.string.global_no_internet);
    }
  }
}
