/*
 * Lists the videos of the cware passed in the "cware_extra" intent extra. initData reads that
 * cware and sets videoType from the purchase state. It then has CourseCountLoader load the list,
 * with replies going to the VideoMessageHandler held in handler. Refreshing a bought course goes
 * through reloadVideos and the VideoListCallback adapter instead. checkAndPlay gates playback on a
 * local record or on the network and Wi-Fi-only setting. tryPlayVideo then allows only free videos
 * or bought courses before starting PlayController at selectedIndex. The title bar's right button
 * opens the download list for the cware.
 */
package com.obdera.g12e.math.course.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.adapter.CourseVideoAdapter;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.course.entity.CwareVideo;
import com.obdera.g12e.math.course.ui.loader.CourseCountLoader;
import com.obdera.g12e.math.course.view.VideoView;
import com.obdera.g12e.math.download.ui.DownLoadListActivity;
import com.obdera.g12e.math.player.PlayController;
import com.obdera.g12e.math.user.util.DataTypeHelper;
import com.obdera.g12e.math.user.ui.BaseInjectActivity;
import com.obdera.g12e.math.user.view.BaseView;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.util.StringUtil;
import com.obdera.lib.widget.XListView;

import java.util.ArrayList;

/**
 * 视频列表界面
 */
@SuppressWarnings("rawtypes")
public class VideoActivity extends BaseInjectActivity {

    // 视频列表
    XListView videoList;
    private CourseVideoAdapter videoAdapter;
    /**
     * Stays true until the first loading indicator or the first list is shown, so the full-screen
     * loading view appears at most once.
     */
    private boolean firstLoad = true;

    CourseCountLoader dataLoader;
    /**
     * Read without a bounds check by checkAndPlay and tryPlayVideo, so it must lie within videos
     * whenever the list is non-empty.
     */
    int selectedIndex;
    String cwId;
    VideoView videoView;
    private String cwareId;
    ArrayList videos;
    private String courseName;
    private String cwareUrl;
    String videoType = "";
    @SuppressLint("HandlerLeak")
    Handler handler = new VideoMessageHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(this);

    final void showVideoList() {

        firstLoad = false;
        videoAdapter = new CourseVideoAdapter(this, videos);
        // Marked as local data, unlike the server-backed adapter that reloadVideos creates.
        videoAdapter.setLocalData(true);
        videoList.setAdapter(videoAdapter);
        videoList.setVisibility(View.VISIBLE);
    }

    final void reloadVideos() {

        videoList.startRefresh();
        DataTypeHelper.DataType type = DataTypeHelper.DataType.Video;
        // The cware's cwId is the only request parameter. The list arrives later through
        // VideoListCallback, not from this method.
        type.setParams(new String[]{cwId});
        videoAdapter = new VideoListCallback(this, context, type);
        videoAdapter.setLocalData(false);
        videoAdapter.setIds(cwareId);
        videoAdapter.startRequest();

    }

    final void showLoadError() {
        showToast(R.string.course_video_fault);
        // The error view gets true only when no videos are loaded yet. An already shown list keeps
        // the flag false.
        videoView.showError(videos == null || videos.isEmpty());
    }

    @Override
    protected void initData() {

        dataLoader = new CourseCountLoader(context);
        // videoView comes from createView, so createView must run before initData.
        videoList = videoView.getListView();
        // 从外部获取课件信息
        readCwareExtras();
        if (PageExtra.isBuy()) {
            videoType = "2";
        } else {
            videoType = "1";
        }
        refreshVideos();

    }

    private void readCwareExtras() {

        // The extra is cast without a null check. If any of the three ids is empty, finish is
        // called, but initData still continues into refreshVideos.
        CwareInfo cware = (CwareInfo) getIntent().getSerializableExtra(
                "cware_extra");
        cwareId = cware.getCwareId();
        courseName = cware.getName();
        cwId = cware.getCwId();
        cwareUrl = cware.getCwareUrl();
        videoView.setTitle(courseName);
        if (StringUtil.isEmpty(cwId) || StringUtil.isEmpty(cwareId)
                || StringUtil.isEmpty(cwareUrl))
            finish();
    }

    @Override
    protected void initListeners() {

        videoView.setOnTitleClickListener(this);
        videoView.setRetryListener(new VideoRetryClickListener(this));
        videoList.setOnItemClickListener(itemClickListener);
        videoList.setRefreshListener(new VideoRefreshListener(this), PageExtra.getUid(), cwareId,
                "1102");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshVideos();

    }

    // 验证课件和视频
    final void checkAndPlay() {
        // With no videos, the empty id is what goes to queryCount.
        String videoID = "";
        if (videos != null && !videos.isEmpty()) {
            CwareVideo video = (CwareVideo) videos.get(selectedIndex);
            videoID = video.getVideoId();
        }

        // 如果本地有缓存
        if (dataLoader.queryCount(cwareId, videoID) != -1) {
            tryPlayVideo();
        } else if (NetworkUtil.isConnected(context)) {
            if (NetworkUtil.isWifi(context)
                    || !AppConfig.getInstance().isWifiOnlyMode()) {
                tryPlayVideo();
            } else {
                showToast(R.string.global_please_use_wifi);
            }
        } else {
            showToast(R.string.global_no_internet);
        }

    }

    // 进入播放器
    private void tryPlayVideo() {
        if (videos != null) {
            if (videos.size() == 0) {
                return;
            }
            CwareVideo video = (CwareVideo) videos.get(selectedIndex);
            if (video != null) {
                // A free video (getFree "1") or a bought course plays. If neither holds, a
                // logged-in user gets a toast and a guest gets nothing.
                if ("1".equals(video.getFree()) || PageExtra.isBuy()) {
                    startPlayer();
                } else if (PageExtra.isLogin()) {
                    showToast(R.string.course_not_buy_course_video);
                }
            }
        }
    }

    private void startPlayer() {
        Intent intent = new Intent(VideoActivity.this,
                PlayController.class);
        Bundle bundle = new Bundle();
        // These are the same keys HistoryActivity.launchPlayer uses for PlayController.
        bundle.putInt("index", selectedIndex);
        bundle.putString("cwID", cwId);
        bundle.putString("cwareID", cwareId);
        bundle.putString("cName", courseName);
        bundle.putString("cwareUrl", cwareUrl);
        bundle.putSerializable("videos", videos);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 加载视频列表
     */
    private void refreshVideos() {

        videoView.showError(false);
        // The full loading view is skipped while the list's own pull-refresh indicator is active.
        if (!videoList.getRefreshState() && firstLoad) {
            videoView.showLoading();
            firstLoad = false;
        }
        // The loader replies through handler, which fills the list asynchronously.
        dataLoader.loadCwareList(cwareId, handler);
    }

    private void openDownloadList() {

        Intent intent = new Intent(this, DownLoadListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("classTitle", courseName);
        bundle.putString("cwareID", cwareId);
        bundle.putString("cwareurl", cwareUrl);
        bundle.putString("cwid", cwId);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_left_in,
                R.anim.major_anim);
    }

    @Override
    protected BaseView createView() {
        // Also stored in the field so that initData and the listeners can reach the view.
        videoView = new VideoView();
        return videoView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击标题栏右按钮
            case R.id.rightButton:
                openDownloadList();
                break;
            // 点击标题栏返回按钮
            case R.id.leftButton:
                finish();
                break;

            default:
                break;
        }
    }
}
