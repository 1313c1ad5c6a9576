/*
 * Adapter subclass that also serves as the load callback for courseware lists. On success it
 * becomes both the activity's data and the list view's adapter; on failure or an empty result it
 * shows an error. Either way the pull refresh stops first and the superclass hook runs last.
 */
package com.obdera.g12e.math.course.ui;

import android.content.Context;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.adapter.CourseListAdapter;
import com.obdera.g12e.math.user.util.DataTypeHelper;

import java.util.List;

class CwareListCallback extends CourseListAdapter {
  final CwareActivity cwareActivity;
  private final DataTypeHelper.DataType requestType;

  /**
   * dt goes to the adapter, while requestType is used only to build the update-time cache key.
   */
  CwareListCallback(CwareActivity ca, Context context, DataTypeHelper.DataType dt,
      DataTypeHelper.DataType requestType) {
    super(context, dt);
    cwareActivity = ca;
    this.requestType = requestType;
  }

  @Override
  public void onLoadFailed(Throwable tr) {
    cwareActivity.listView.stopRefresh();
    int res = R.string.course_subject_fault;
    // isempty tells showLoadError whether no earlier courseware list is held.
    boolean isempty = cwareActivity.cwareList == null || cwareActivity.cwareList.isEmpty();
    cwareActivity.showLoadError(res, isempty);
    DataTypeHelper.handleError(tr);
    super.onLoadFailed(tr);
  }

  @Override
  public void onLoadSuccess() {
    cwareActivity.listView.stopRefresh();
    if (!isEmpty()) {
      cwareActivity.cwareList = (List) getData();
      cwareActivity.listView.setAdapter(CwareListCallback.this);
      // Update time is saved only for a non-empty result, keyed by the prefix plus the course id.
      cwareActivity.cacheHelper.saveUpdateTime(
          cwareActivity.typeHelper.getPrefix(requestType) + (PageExtra.getCourseId()));
    } else {
      cwareActivity.showLoadError(R.string.course_cware_empty,
          cwareActivity.cwareList == null || cwareActivity.cwareList.isEmpty());
    }
    super.onLoadSuccess();
  }
}
