/*
 * Confirm callback for the buy dialog shown after a video tap; it reaches the activity through the
 * item listener and opens XuanKeCenterActivity.
 */
package com.obdera.g12e.math.course.ui;

import com.obdera.g12e.math.shopping.ui.XuanKeCenterActivity;
import com.obdera.g12e.math.user.util.LoginChecker;

class VideoXuanKeCallback implements LoginChecker.LoginCheckCallback {
  final VideoItemClickListener itemListener;

  VideoXuanKeCallback(VideoItemClickListener il) {
    itemListener = il;
  }

  @Override
  public void onConfirm() {
    itemListener.videoActivity.openActivity(XuanKeCenterActivity.class);
  }
}
