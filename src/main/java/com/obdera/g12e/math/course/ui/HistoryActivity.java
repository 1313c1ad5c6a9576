/*
 * Shows the user's study history for the current course, read from the local CwareHistoryStore. On
 * create, syncAndRefresh reads the local list. For a bought course with entries, it posts the
 * packed history to the server through Volley, and the listener classes receive the reply.
 * Otherwise it stops the refresh indicator and shows either the list or an empty tip. onResume
 * rebinds the list from the local store every time the screen returns. playHistory looks up a
 * cware's videos and starts PlayController at the video matching a file name. requestNextBeginTime
 * sends a signed GET for the course's next begin time.
 */
package com.obdera.g12e.math.course.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.obdera.frame.activity.BaseActivity;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConstants;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.adapter.CourseHistoryAdapter;
import com.obdera.g12e.math.course.data.CourseCountStore;
import com.obdera.g12e.math.course.data.CwareVideoStore;
import com.obdera.g12e.math.course.db.CwareHistoryStore;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.course.entity.HistoryEntity;
import com.obdera.g12e.math.course.history.StudyHistoryStore;
import com.obdera.g12e.math.player.PlayController;
import com.obdera.lib.crypto.HashUtil;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.util.StringUtil;
import com.obdera.lib.widget.ToastUtil;
import com.obdera.lib.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 听课记录的view
 */
public class HistoryActivity extends BaseActivity {

    // 列表
    XListView historyList;
    // 听课记录适配器
    private CourseHistoryAdapter historyAdapter;
    /**
     * Replaced on every read from historyStore. loadHistory treats null as "no history", and
     * syncAndRefresh treats null as empty.
     */
    private ArrayList<HistoryEntity> historyItems;
    // 点击听课记录，跳转播放器，需要videoStore
    private CwareVideoStore videoStore;

    // 听课记录
    private CwareHistoryStore historyStore;
    private String courseId;
    private Button backButton;
    /**
     * Both listeners are built during field initialisation and hold this activity, which they call
     * back into.
     */
    private View.OnClickListener backClickListener = new HistoryBackClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);
    private View emptyTipsView;

    /**
     * Assigned only on the upload path of syncAndRefresh. uploadHistory dereferences it, so
     * uploadHistory must not run before that assignment.
     */
    StudyHistoryStore historyPacker;
    CourseCountStore historyCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // syncAndRefresh uses historyStore, historyList and emptyTipsView, so it depends on
        // initData and initViews having run inside super.onCreate.
        super.onCreate(savedInstanceState);
        // 同步听课记录
        syncAndRefresh();
    }

    @Override
    protected void loadLayout(){
        setContentView(R.layout.course_history_layout);
    }

    @Override
    protected void initData(){
        // 听课记录
        historyStore = new CwareHistoryStore(this);
        // 点击听课记录，启动播放器，需要videoStore
        videoStore = new CwareVideoStore(this);
        historyCache = new CourseCountStore(this);
        courseId = PageExtra.getCourseId();
        // finish does not return from this method or stop onCreate, so syncAndRefresh still runs
        // with the empty course id.
        if (StringUtil.isEmpty(courseId))
            finish();
    }

    @Override
    protected void initViews(){
        backButton = (Button) findViewById(R.id.leftButton);
        historyList = (XListView) findViewById(R.id.listviewHistory);
        // A transparent selector, so a pressed row gets no highlight.
        historyList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        backButton.setVisibility(View.VISIBLE);
        findViewById(R.id.rightButton).setVisibility(View.INVISIBLE);
        TextView titleText = (TextView) findViewById(R.id.titlebarTextView);
        titleText.setText("本科目学习记录");

        emptyTipsView = findViewById(R.id.tv_tips);
        // The tip stays hidden until syncAndRefresh finds no local entries.
        emptyTipsView.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners(){
        backButton.setOnClickListener(backClickListener);
        historyList.setOnItemClickListener(itemClickListener);
        // Both pull gestures are disabled. The refresh indicator is still stopped explicitly on
        // every path of syncAndRefresh, uploadHistory and requestNextBeginTime that sends no
        // request.
        historyList.setPullRefreshEnable(false);
        historyList.setPullLoadEnable(false);
        historyList.setRefreshListener(new HistoryRefreshListener(this), 1104);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 1.绑定听课记录
        historyItems = historyStore.getHistoryList(courseId, PageExtra.getUid());
        bindAdapter();
    }

    @Override
    protected void onExit() {
    }

    private void bindAdapter() {

        // A new adapter is built on every bind instead of updating the existing one.
        historyAdapter = new CourseHistoryAdapter(this, historyItems);
        historyList.setAdapter(historyAdapter);
    }

    final void loadHistory() {

        // A null list shows a toast and closes the screen. An empty list is still bound.
        historyItems = historyStore.getHistoryList(courseId, PageExtra.getUid());
        if (historyItems != null)
            bindAdapter();
        else {
            ToastUtil.showToast(getApplicationContext(), "没有听课记录");
            finish();
        }
    }

    /**
     * 进入播放器，开始听课
     * @param index  课件id
     * @param fileName 文件名
     */
    void playHistory(int index, final String fileName) {
        // 重新装载videolist

        ArrayList videos = videoStore.getVideos(index + "", AppConstants.APP_TYPE,
                PageExtra.getUid());
        // index is used as the cware id string, so 12 becomes "12" for both lookups. The cware
        // lookup reads the course id from PageExtra rather than the courseId field.
        CwareInfo ware = historyStore.getCware(PageExtra.getCourseId(), index + "");
        if (videos != null && videos.size() > 0) {
            // getVideoIndex maps fileName to a position in the freshly loaded list. That position
            // becomes the player's start index.
            int selectedIndex = videoStore.getVideoIndex(videos, fileName);
            launchPlayer(selectedIndex, ware, videos);
        } else {
            ToastUtil.showToast(getApplicationContext(),
                    R.string.course_no_history_enter_cware);
        }
    }

    /**
     * Uses the same bundle keys as VideoActivity.startPlayer. The whole video list travels to
     * PlayController as a Serializable extra.
     */
    private void launchPlayer(int selectedIndex, CwareInfo ware, ArrayList videos) {
        Intent intent = new Intent(HistoryActivity.this,
                PlayController.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", selectedIndex);
        bundle.putString("cwID", ware.getCwId());
        bundle.putString("cwareID", ware.getCwareId());
        bundle.putString("cName", ware.getName());
        bundle.putString("cwareUrl", ware.getCwareUrl());
        bundle.putSerializable("videos", videos);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 同步听课记录
     */
    final void syncAndRefresh() {
        // 1.绑定一次听课记录
        historyItems = historyStore.getHistoryList(courseId, PageExtra.getUid());

        // An upload is attempted only for a bought course that has local entries. On that path the
        // list is not bound here; the onResume that follows onCreate binds it.
        if (PageExtra.isBuy() && historyItems != null && !historyItems.isEmpty()) {
            historyPacker = new StudyHistoryStore(context);
            // 2.上传听课记录
            uploadHistory();
        } else {
            // 3.停止刷新，并绑定本地获取的听课记录
            historyList.stopRefresh();
            if (historyItems == null || historyItems.isEmpty()) {
                emptyTipsView.setVisibility(View.VISIBLE);
            } else {
                bindAdapter();
                emptyTipsView.setVisibility(View.GONE);

            }
        }
    }

    @Override
    protected void releaseResources() {
    }

    /**
     * 上传听课记录到服务器
     */
    private void uploadHistory() {
        // The history list is packed by user and course. The emptiness check below assumes
        // getHistories returns a list, not null.
        List historys = historyPacker.getHistories(PageExtra.getUid(), PageExtra.getCourseId());
        // 网络可用，且本地有未上传的上课记录
        if (NetworkUtil.isConnected(context) && !historys.isEmpty()) {
            Map<String, String> params = new HashMap<String, String>();
            // The same ptime string is both sent as a parameter and included in the hashed input
            // for pkey.
            String ptime = DateUtil.format(new Date());
            String history = historyPacker.buildHistoryString(historys);
            // pkey is the hash of the packed history, then ptime, then the PERSONAL_KEY config
            // property, concatenated in that order.
            String pkey = HashUtil.hash(history + ptime + ConfigManager.getInstance().getConfig().getProperty("PERSONAL_KEY"));
            params.put("pkey", pkey);
            params.put("ptime", ptime);
            params.put("history", history);
            params.put("platformSource", "1");

            // The parameters are put into the URL by StringUtil.buildUrl; the POST request below
            // adds no body of its own.
            String url = StringUtil.buildUrl(ConfigManager.getInstance().getConfig()
                    .getProperty("examapi")
                    + ConfigManager.getInstance().getConfig().getProperty(
                    "COURSE_HISTORY_SAVENEXTBEGINETIME_INTERFACE"), params);

            // The upload goes to the examapi base URL, while requestNextBeginTime uses courseapi.
            StringRequest request = new StringRequest(
                    Request.Method.POST, url, new HistorySyncListener(this), new HistoryUploadErrorListener(this));
            // The request joins the application-wide queue. The success and error listeners call
            // back into this activity when it completes.
            BaseApplication.getInstance().addRequest(request);
        } else
            // 网络不可用，或没有未上传的上课记录
            historyList.stopRefresh();
    }

    /**
     * 请求服务器获取听课记录的nextbegintime
     * @param uid 用户id
     * @param courseId 课程id
     */
    public void requestNextBeginTime(String uid, String courseId) {
        // An empty course id sends nothing and only stops the refresh indicator.
        if (StringUtil.isEmpty(courseId)) {
            // 停止刷新
            historyList.stopRefresh();
        } else if (NetworkUtil.isConnected(context)) {
            Map<String, String> params = new HashMap<String, String>();
            String ptime = DateUtil.format(new Date());
            // The signature input here is uid, then courseId, then ptime, then PERSONAL_KEY. The
            // upload instead hashes the history string first.
            String pkey = HashUtil.hash(uid + courseId + ptime + ConfigManager.getInstance().getConfig().getProperty("PERSONAL_KEY"));
            params.put("pkey", pkey);
            params.put("ptime", ptime);
            params.put("uid", uid);
            params.put("courseid", courseId);
            params.put("platformSource", "1");
            String url = StringUtil.buildUrl(ConfigManager.getInstance().getConfig().getProperty("courseapi")
                    + ConfigManager.getInstance().getConfig().getProperty(
                    "COURSE_HISTORY_GETNEXTBEGINETIME_INTERFACE"), params);

            // The three-argument Volley StringRequest constructor issues a GET.
            StringRequest request = new StringRequest(url, new HistoryFetchListener(this),
                    new HistoryFetchErrorListener(this));
            BaseApplication.getInstance().addRequest(request);
        } else
            historyList.stopRefresh();
    }
}
