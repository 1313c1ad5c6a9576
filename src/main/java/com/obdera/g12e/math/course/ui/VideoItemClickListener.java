/*
 * Handles taps on the video list. A purchased course or a free video goes to the activity's
 * check-and-play step. Otherwise a logged-in user gets a buy dialog and a guest gets a login
 * dialog, each with a callback that opens the matching screen.
 */
package com.obdera.g12e.math.course.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CwareVideo;
import com.obdera.g12e.math.user.util.LoginChecker;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
  final VideoActivity videoActivity;

  VideoItemClickListener(VideoActivity va) {
    videoActivity = va;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    Object item = parent.getItemAtPosition(position);
    if (item == null) {
      return;
    }
    // selectedIndex is set before the String check, so a tapped text row still moves it. Position
    // 1 becomes index 0.
    videoActivity.selectedIndex = position - 1;

    if (item instanceof String) {
      return;
    }
    CwareVideo video = (CwareVideo) item;
    if (PageExtra.hasPurchased() || "1".equals(video.getFree())) {
      videoActivity.checkAndPlay();
    } else {
      if (PageExtra.isLoggedIn()) {
        LoginChecker.showBuyDialog(videoActivity.activity, new VideoXuanKeCallback(this));
      } else {
        LoginChecker.showLoginDialog(videoActivity.activity, new VideoLoginCallback(this));
      }
    }
  }
}
