/*
 * Confirm callback for the login dialog shown after a video tap; it reaches the activity through
 * the item listener and opens the login screen.
 */
package com.obdera.g12e.math.course.ui;

import com.obdera.g12e.math.app.ui.LoginActivity;
import com.obdera.g12e.math.user.util.LoginChecker;

class VideoLoginCallback implements LoginChecker.LoginCheckCallback {
  final VideoItemClickListener itemListener;

  VideoLoginCallback(VideoItemClickListener il) {
    itemListener = il;
  }

  @Override
  public void onConfirm() {
    itemListener.videoActivity.openActivity(LoginActivity.class);
  }
}
