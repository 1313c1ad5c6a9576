package com.obdera.g12e.math.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.app.config.AppConstants;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.data.CwareVideoStore;
import com.obdera.g12e.math.course.ui.loader.CwareCache;
import com.obdera.host.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/**
 * What the course screens leave on the device for the player and the downloads: a signed-in buyer of course 301
 * whose lecture 3011 (at /cware/3011 on the media stand-in) holds the free video v1 and the paid one v2.
 */
public class Lecture {

    public static void store() {
        PageExtra.login("10001", "xiaoming", "sid1", "1");
        PageExtra.setMajorId("1");
        PageExtra.setCourseId("301");
        PageExtra.setBuy(true);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        db.execSQL(CwareCache.TABLE_SQL);
        for (String type : new String[] {"Cware", "Free_Cware"}) {
            db.execSQL("INSERT INTO cware (list_type, course_id, seq, " + CwareCache.COLUMNS + ") VALUES (?, '301', 0,"
                    + " '3011', 'c3011', '第1讲 巧算加减法', '/cware/3011', '1', '王老师', '', '1')", new Object[] {type});
        }
        CwareVideoStore videos = new CwareVideoStore(RuntimeEnvironment.getApplication());
        videos.saveVideo("3011", AppConstants.CWARE_TYPE, 0, "第一节", "v1", "凑整法", "1", "10", 0);
        videos.saveVideo("3011", AppConstants.CWARE_TYPE, 1, "第一节", "v2", "拆数法", "0", "12", 0);
    }

    /** The bundle VideoActivity's video click (and the course home's continue item, HistoryActivity's row) builds. */
    public static Intent player(int index) {
        ArrayList videos = new CwareVideoStore(RuntimeEnvironment.getApplication())
                .getVideos("3011", AppConstants.CWARE_TYPE, PageExtra.getUid());
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("cwID", "c3011");
        bundle.putString("cwareID", "3011");
        bundle.putString("cName", "第1讲 巧算加减法");
        bundle.putString("cwareUrl", "/cware/3011");
        bundle.putSerializable("videos", videos);
        return new Intent().putExtras(bundle);
    }

    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Taps a row of the screen's list, as a finger does. */
    public static void tapRow(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.settle();
    }
}
