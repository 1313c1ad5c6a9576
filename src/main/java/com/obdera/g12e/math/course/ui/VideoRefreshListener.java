/*
 * Handles pull-to-refresh on VideoActivity's list. Without a network it stops the refresh and
 * shows a toast. For a bought course it calls reloadVideos. Otherwise it posts message 98 to the
 * activity's handler after 500 ms. Load-more does nothing.
 */
package com.obdera.g12e.math.course.ui;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.XListView;

class VideoRefreshListener implements XListView.RefreshListener {

    final VideoActivity videoActivity;

    VideoRefreshListener(VideoActivity videoActivity){
        this.videoActivity = videoActivity;
    }

    @Override
    public void onRefresh() {

        if (!NetworkUtil.isConnected(videoActivity.context)) {
            videoActivity.videoList.stopRefresh();
            videoActivity.showToast(R.string.global_no_internet);
        } else if (PageExtra.isBuy()) {
            videoActivity.reloadVideos();
        } else {
            videoActivity.handler.sendMessageDelayed(
                    videoActivity.handler.obtainMessage(98), 500);
        }

    }

    @Override
    public void onLoadMore() {
    }

}
