/*
 * Opens a tapped courseware when it allows opening on mobile, and otherwise shows a toast. List
 * positions run one ahead of cwareList indexes.
 */
package com.obdera.g12e.math.course.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.course.entity.CwareInfo;

class CwareItemClickListener implements AdapterView.OnItemClickListener {
  final CwareActivity cwareActivity;

  CwareItemClickListener(CwareActivity ca) {
    cwareActivity = ca;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The list view's position is one ahead of the cwareList index, so tapping position 3 reads
    // element 2. An empty list or a null entry ignores the tap.
    if ((cwareActivity.cwareList == null || cwareActivity.cwareList.isEmpty())
        || cwareActivity.cwareList.get(position - 1) == null) {
      return;
    }
    Object item = cwareActivity.cwareList.get(position - 1);
    // Entries that are not CwareInfo are ignored without any feedback.
    if (item instanceof CwareInfo) {
      CwareInfo cw = (CwareInfo) item;
      if (cw == null) {
        return;
      }
      // 是否支持在手机端开通
      if (cw.getMobileOpen().equals("1")) {
        cwareActivity.openVideo(cw);
      } else {
        cwareActivity.showToast(R.string.course_mobile_open_off);
      }
    }
  }
}
