package com.obdera.g12e.math.course.ui;

import android.content.Context;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.adapter.CourseVideoAdapter;
import com.obdera.g12e.math.user.util.DataTypeHelper;

import java.util.ArrayList;

/**
 * Adapter subclass serving as the load callback for a course's video list. On a non-empty result
 * it records the update time, stores the data and installs itself as the list adapter. Empty or
 * failed loads show the activity's error state. The refresh always stops first and the superclass
 * hook runs last.
 */
class VideoListCallback extends CourseVideoAdapter {
  final VideoActivity videoActivity;

  VideoListCallback(VideoActivity va, Context context, DataTypeHelper.DataType dataType) {
    super(context, dataType);
    videoActivity = va;
  }

  @Override
  public void onLoadSuccess() {
    videoActivity.videoList.stopRefresh();
    if (!isEmpty()) {
      videoActivity.videoView.showError(false);
      // The key is the Video prefix followed by uid, cwId and videoType, the same key
      // VideoMessageHandler passes to needsUpdate.
      videoActivity.dataLoader.saveUpdateTime(
          videoActivity.typeHelper.getPrefix(DataTypeHelper.DataType.Video) +
          (PageExtra.getUid()) + videoActivity.cwId + videoActivity.videoType);
      videoActivity.videos = (ArrayList) getData();
      videoActivity.videoList.setAdapter(VideoListCallback.this);
    } else {
      videoActivity.showLoadError();
    }
    super.onLoadSuccess();
  }

  @Override
  public void onLoadFailed(Throwable tr) {
    DataTypeHelper.handleError(tr);
    videoActivity.videoList.stopRefresh();
    videoActivity.showLoadError();
    super.onLoadFailed(tr);
  }
}
