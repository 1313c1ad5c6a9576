/*
 * Finds classmates near the device and lists them page by page. initData reads the page window
 * from config and starts locating: with a network connection it either asks the user to turn on
 * GPS or starts the location client, and without one it only shows a toast. The first non-null fix
 * stops the client, uploads that position, and asks the server for the first page of nearby users.
 * Each page is appended to users, which the adapter shares, and reaching the last list item
 * requests the next window with the saved fix. Every error state retries by restarting the
 * location client, and release cancels requests by tag.
 */
package com.obdera.g12e.math.user.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.config.ConfigManager;
import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.user.adapter.NearbyUserAdapter;
import com.obdera.g12e.math.user.entity.NearbyUser;
import com.obdera.g12e.math.user.entity.NearbyUserResponse;
import com.obdera.g12e.math.user.request.NearbyUserRequest;
import com.obdera.g12e.math.user.view.BaseView;
import com.obdera.g12e.math.user.view.IconToast;
import com.obdera.g12e.math.user.view.NearbyView;
import com.obdera.lib.crypto.CheckUtil;
import com.obdera.lib.util.AppUtil;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 附近的同学
 */
public class NearbyUserActivity extends BaseInjectActivity {
    /**
     * Used both as the log tag and as the request-queue tag; release cancels by this tag, so every
     * request sent here must carry it.
     */
    private String tag = "NearbyUserActivity";

    private Properties config;
    private AppConfig userManager;
    /**
     * Set by the first non-null fix. loadMore reuses it, so later pages send the first fix's
     * position and time, not a new one.
     */
    private BDLocation lastLocation;
    LocationClient locationClient;// 定位SDK的核心类

    List<NearbyUser> users;
    NearbyUserAdapter userAdapter;

    NearbyView nearbyView;
    /**
     * Window sent as pagestart and pageend. With nearbyuserend 20 and nearbyuserincrease 20, the
     * first request asks for 1 to 20 and the next for 21 to 40.
     */
    int pageStart = 1;
    int pageEnd;
    int pageIncrease;
    /**
     * Starts true so the first loadMore is allowed; each nearby response recomputes it.
     */
    boolean hasMore = true;

    // ///////////////////////////////////////////////////////////////////////////////
    // 定位处理
    // ///////////////////////////////////////////////////////////////////////////////

    public class NearbyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // No fix: the client is not stopped here, and the retry button restarts it.
            if (location == null) {
                nearbyView.showError();
                nearbyView.setErrorText(getResources().getString(
                        R.string.lbs_get_location_fail));
                nearbyView.setRetryListener(retryListener);
            } else {
                lastLocation = location;
                // Stopping after the first fix keeps later fixes from repeating the upload and the
                // first-page query.
                locationClient.stop();
                // The upload's listeners only log or ignore the result, so the nearby query goes
                // ahead whether or not the upload succeeds.
                uploadLocation(location);// 上传位置
                nearbyView.setLoadingText(getResources().getString(
                        R.string.lbs_is_search_nearby_user));
                loadNearbyUsers(location);// 获取附近同学
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // 网络处理
    // ///////////////////////////////////////////////////////////////////////////////

    private Response.ErrorListener updateErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    private Response.Listener<JSONObject> updateListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            Logger.i(tag, "update--->" + response.toString());
        }

    };

    private Response.ErrorListener nearbyErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The retry listener bound in setListeners stays active, so this error can be retried
            // by locating again.
            nearbyView.showError();
            nearbyView.setErrorText(getResources().getString(R.string.lbs_get_nearby_fail));
        }
    };

    private Response.Listener<NearbyUserResponse> nearbyListener = new Response.Listener<NearbyUserResponse>() {

        @Override
        public void onResponse(NearbyUserResponse response) {
            // A null response leaves the view as it is. A null list and an empty first page are
            // handled alike, as "no user nearby"; a short page ends the paging.
            if (response != null) {
                List<NearbyUser> list = response.getUsers();
                // A page counts as full when it holds more than pageEnd - pageStart items. For
                // window 1 to 20 the threshold is 19, so 20 items keep paging on and 19 end it.
                hasMore = list != null && list.size() > pageEnd - pageStart;
                if (list == null) {
                    nearbyView.showError();
                    nearbyView.setErrorText(getResources().getString(
                            R.string.lbs_nearby_no_user));
                } else if (list.size() == 0 && users.isEmpty()) {
                    nearbyView.showError();
                    nearbyView.setErrorText(getResources().getString(
                            R.string.lbs_nearby_no_user));
                } else {
                    // users is the same list the adapter was built with, so appending and
                    // notifying is enough to show the new rows.
                    users.addAll(list);
                    userAdapter.notifyDataSetChanged();
                    nearbyView.showContent();
                }

            }

        }

    };

    @Override
    protected BaseView createView() {
        nearbyView = new NearbyView();
        return nearbyView;
    }

    @Override
    protected void initData() {
        // Must exist before startLocation, which registers the listener and sets options on this
        // client.
        locationClient = new LocationClient(this.getApplicationContext()); // 声明LocationClient类
        userManager = AppConfig.getInstance();
        config = ConfigManager.getInstance().getProperties();
        // Integer.parseInt throws NumberFormatException if either property is missing or not a
        // whole number.
        pageEnd = Integer.parseInt(config.getProperty("nearbyuserend"));
        pageIncrease = Integer.parseInt(config
                .getProperty("nearbyuserincrease"));
        // Locating starts before users and userAdapter are built below; nearbyListener appends to
        // that list.
        startLocation();
        setTitleText();
        setListeners();

        users = new ArrayList<NearbyUser>();
        userAdapter = new NearbyUserAdapter(users, this);
        nearbyView.setAdapter(userAdapter);
    }

    private void setListeners() {
        nearbyView.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nearbyView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadMore();
            }

        });
        // Every error state (no fix, no classmates, failed query) retries through the same button.
        nearbyView.setRetryListener(retryListener);
    }

    private void setTitleText() {
        nearbyView.setTitle("附近的同学");
    }

    private void startLocation() {
        locationClient.registerLocationListener(new NearbyLocationListener());// 注册监听函数

        // setCoorType asks for gcj02 coordinates; these coordinates are what uploadLocation and
        // loadNearbyUsers send.
        LocationClientOption option = new LocationClientOption();
        option.a(true);
        option.setAddrType("all");
        option.setCoorType("gcj02");
        option.a(0);
        option.b(true);
        option.b(1);
        locationClient.setLocOption(option);
        // Without a network connection only a toast appears and the client is not started.
        if (NetworkUtil.isConnected(this)) {
            Logger.i("info",
                    "gps is  open " + isGpsEnabled(NearbyUserActivity.this));
            // Answering yes opens location settings with request code 0, and onActivityResult
            // starts locating when the user comes back. Answering no closes the screen.
            if (!isGpsEnabled(NearbyUserActivity.this)) {
                // 弹对话框提示开启GPS
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.lbs_is_open_gps).setPositiveButton(
                        "是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                openLocationSettings(NearbyUserActivity.this);

                            }

                        });
                builder.setNegativeButton("否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                finish();
                            }
                        });
                builder.create().show();
            } else {
                nearbyView.showLoading();
                nearbyView.setLoadingText(getResources().getString(
                        R.string.lbs_is_getting_location));
                locationClient.start();
            }

        } else {
            new IconToast(this).setIcon(R.drawable.course_labelzy)
                    .setText(R.string.global_no_internet).show();
        }
    }

    private void uploadLocation(BDLocation location) {
        Map<String, String> params = new HashMap<String, String>();
        // The check value digests uid, latitude, longitude, fix time and the configured key,
        // joined as strings in that order. loadNearbyUsers builds it the same way.
        params.put(
                "pkey",
                CheckUtil.digest(PageExtra.getUid() + location.getLatitude()
                        + location.getLongitude() + location.getTime()
                        + config.getProperty("PERSONAL_KEY1")));
        params.put("uid", PageExtra.getUid());
        params.put("username", PageExtra.getUserName());
        params.put("fullname", userManager.getFullName(PageExtra.getUid()));
        params.put("iconUrl", userManager.getIconUrl(PageExtra.getUid()));
        params.put("latitude", location.getLatitude() + "");
        params.put("longitude", location.getLongitude() + "");
        params.put("time", location.getTime() + "");
        // Sends 1 or 0 from the user's stored location setting.
        if (userManager.isLocationEnabled(PageExtra.getUid())) {
            params.put("enable", "1"); // 是否可以定位
        } else {
            params.put("enable", "0"); // 是否可以定位
        }
        params.put("appkey", AppUtil.getAppKey(this));
        String url = config.getProperty("locationapi")
                + config.getProperty("UPDATE_LOCATION");
        url = StringUtil.buildUrl(url, params);
        // With a null request body, Volley's JsonObjectRequest sends this as a GET, so all values
        // must already be in the URL.
        JsonObjectRequest updateReq = new JsonObjectRequest(
                url, null, updateListener, updateErrorListener);
        BaseApplication.getInstance().addToRequestQueue(updateReq, tag);
    }

    private void loadNearbyUsers(BDLocation location) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(
                "pkey",
                CheckUtil.digest(PageExtra.getUid() + location.getLatitude()
                        + location.getLongitude() + location.getTime()
                        + config.getProperty("PERSONAL_KEY1")));
        params.put("uid", PageExtra.getUid());
        params.put("latitude", location.getLatitude() + "");
        params.put("longitude", location.getLongitude() + "");
        params.put("time", location.getTime() + "");
        // Sends the current window fields, so loadMore must advance them before calling this.
        params.put("pagestart", pageStart + "");
        params.put("pageend", pageEnd + "");
        params.put("appkey", AppUtil.getAppKey(this));
        String url = config.getProperty("locationapi")
                + config.getProperty("GET_LOCATION");

        url = StringUtil.buildUrl(url, params);
        // The parameters travel in the URL built above.
        NearbyUserRequest getNearbyReq = new NearbyUserRequest(
                Request.Method.GET, url, nearbyListener, nearbyErrorListener);
        BaseApplication.getInstance().addToRequestQueue(getNearbyReq, tag);
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // 判断GPS是否开启，如果没有开启，跳转到设置页面开启
    // ///////////////////////////////////////////////////////////////////////////////
    public static final boolean isGpsEnabled(Context context) {
        // Checks only the GPS provider; network-based location being on does not count.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void openLocationSettings(Context context) {
        Intent intent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 0 is the one onActivityResult checks.
        startActivityForResult(intent, 0);
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // 监听事件
    // ///////////////////////////////////////////////////////////////////////////////

    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            retryLocation();
        }
    };

    /**
     * pageStart, pageEnd and users are left as they are, so a retry after some pages have loaded
     * queries the current window and appends to the list.
     */
    protected void retryLocation() {
        if (NetworkUtil.isConnected(this)) {
            nearbyView.showLoading();
            nearbyView.setLoadingText(getResources().getString(
                    R.string.lbs_is_getting_location));
            locationClient.start();
        } else {
            new IconToast(this).setIcon(R.drawable.course_labelzy)
                    .setText(R.string.global_no_internet).show();
        }
    }

    protected void loadMore() {
        if (hasMore) {
            // Advances the window past the last one, for example from 1 to 20 to 21 to 40 with an
            // increase of 20, then queries with the saved fix.
            pageStart = pageEnd + 1;
            pageEnd += pageIncrease;
            loadNearbyUsers(lastLocation);
        } else {
            // Ends the pull indicator, because no request will come back to clear it.
            nearbyView.listView.stopRefresh();
            new IconToast(this).setIcon(R.drawable.course_labelzy)
                    .setText(R.string.lbs_nearby_no_more_user).show();
        }
    }

    @Override
    public void onDestroy() {
        // Stops locating before the activity is torn down.
        locationClient.stop();// 停止定位
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so locating restarts whether or not GPS was turned on in
        // settings.
        if (requestCode == 0) {
            nearbyView.showLoading();
            nearbyView.setLoadingText(getResources().getString(
                    R.string.lbs_is_getting_location));
            locationClient.start();
        }

    }

    @Override
    protected void release() {
        super.release();
        // Drops queued upload and nearby requests carrying this tag.
        BaseApplication.getInstance().cancelPendingRequests(tag);
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // 排序
    // ///////////////////////////////////////////////////////////////////////////////
    class NearbyUserComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            NearbyUser user1 = (NearbyUser) o1;
            NearbyUser user2 = (NearbyUser) o2;
            return compareUsers(user1, user2);
        }

        /**
         * Parses both distance strings as integers for ascending order. For example, "120" against
         * "300" gives -1, so the 120 user comes first.
         */
        public int compareUsers(NearbyUser user1, NearbyUser user2) {
            int result = -1; // 升序排列
            try {
                if (Integer.parseInt(user1.getDistance()) > Integer
                        .parseInt(user2.getDistance())) {
                    result = 1;
                } else {
                    result = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
