/*
 * Reacts to two message codes on the video activity's handler: 10 delivers a video list in obj,
 * and 98 ends the pull refresh. Any other code is ignored.
 */
package com.obdera.g12e.math.course.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.user.util.DataTypeHelper;
import com.obdera.lib.util.NetworkUtil;

import java.util.ArrayList;

class VideoMessageHandler extends Handler {
  final VideoActivity videoActivity;

  VideoMessageHandler(VideoActivity va) {
    videoActivity = va;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    // 显示视频
    case 10:
      videoActivity.videoView.hideLoading();
      // 需要显示的视频列表
      videoActivity.videos = (ArrayList) msg.obj;
      // A non-empty list is shown at once. For a purchased course, a network reload also runs when
      // needsUpdate returns true for the cache key.
      if (videoActivity.videos != null && !videoActivity.videos.isEmpty()) {
        videoActivity.videoView.showError(false);
        videoActivity.showVideoList();

        if (PageExtra.hasPurchased()) {
          String cacheTag = videoActivity.typeHelper.getPrefix(DataTypeHelper.DataType.Video) +
              (PageExtra.getUid()) + videoActivity.cwId + videoActivity.videoType;
          boolean refresh = videoActivity.dataLoader.needsUpdate(cacheTag);
          if (refresh) {
            videoActivity.reloadVideos();
          }
        }
      } else {
        // With no videos, a connection triggers a reload. Offline, the error view and the
        // no-internet toast appear instead.
        if (NetworkUtil.isConnected(videoActivity.activity)) {
          videoActivity.reloadVideos();
        } else {
          videoActivity.videoView.showError(true);
          videoActivity.showToast(R.string.global_no_internet);
        }
      }
      break;
    // 停止下拉
    case 98:
      videoActivity.videoList.refreshComplete();
      break;
    }
  }
}
