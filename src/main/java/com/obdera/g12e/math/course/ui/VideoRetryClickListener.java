/*
 * Retry button for the video list. When connected, it hides the error view and reloads the videos.
 * Offline, it only shows the no-internet toast and keeps the error view.
 */
package com.obdera.g12e.math.course.ui;

import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.lib.util.NetworkUtil;

class VideoRetryClickListener implements View.OnClickListener {
  final VideoActivity videoActivity;

  VideoRetryClickListener(VideoActivity va) {
    videoActivity = va;
  }

  @Override
  public void onClick(View v) {
    // 点击重试
    if (NetworkUtil.isConnected(videoActivity.activity)) {
      videoActivity.videoView.showError(false);
      videoActivity.reloadVideos();
    } else {
      videoActivity.showToast(R.string.global_no_internet);
    }
  }
}
