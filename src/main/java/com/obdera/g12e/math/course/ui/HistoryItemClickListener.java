/*
 * Plays a tapped history entry. When the wifi-only setting is on and the device is not on wifi,
 * playback goes ahead only if the local check returns something other than -1. Otherwise a toast
 * asks the user to change the setting and nothing plays.
 */
package com.obdera.g12e.math.course.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.course.entity.HistoryEntity;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.ToastUtil;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
  final HistoryActivity historyActivity;

  HistoryItemClickListener(HistoryActivity ha) {
    historyActivity = ha;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    HistoryEntity hist = (HistoryEntity) parent.getAdapter().getItem(position);
    boolean onlyWifi = AppConfig.getInstance().isPlayOnlyWifi();
    if (onlyWifi && !NetworkUtil.isWifi(historyActivity.activity)) {
      // 先查看记录本地是否有数据
      int code =
          historyActivity.historyCache.checkLocal(hist.getCwareId() + "", (hist.getVideoId()) + "");
      if (code == -1) {
        ToastUtil.show(historyActivity.getApplicationContext(),
            "请修改只在wifi下播放设置");
        return;
      }
    }
    historyActivity.playHistory(hist.getCwareId(), hist.getVideoId() + "");
  }
}
