/*
 * Handles pull-to-refresh on the courseware list. Without a purchase it requests the free list
 * from the network. With a purchase it reloads cached coursewares only and stops the refresh at
 * once. Load-more does nothing.
 */
package com.obdera.g12e.math.course.ui;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.user.util.DataTypeHelper;
import com.obdera.lib.widget.XListView;

import java.util.List;

class CwareRefreshListener implements XListView.RefreshListener {
  final CwareActivity cwareActivity;

  CwareRefreshListener(CwareActivity ca) {
    cwareActivity = ca;
  }

  @Override
  public void onRefresh() {
    if (!PageExtra.hasPurchased()) {
      cwareActivity.loadCwareList(DataTypeHelper.DataType.Free_Cware);
    } else {
      List<CwareInfo> list = cwareActivity.cacheHelper.getCwares();
      // An empty or missing cache leaves the shown list as it is.
      if (list != null && !list.isEmpty()) {
        cwareActivity.setCwares(list);
      }
      cwareActivity.listView.stopRefresh();
    }
  }

  @Override
  public void onLoadMore() {

  }
}
