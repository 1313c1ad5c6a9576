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
import com.obdera.g12e.math.course.data.CourseDataLoader;
import com.obdera.g12e.math.course.ui.loader.CwareCache;
import com.obdera.host.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/**
 * What the course screens leave on the device for the player and the downloads: a signed-in buyer of course 1001
 * whose lecture 101 (at /cware/101 on the media stand-in) holds the free video v1001 and the paid one v1002.
 */
public class Lecture {

    public static void store() {
        PageExtra.login("10001", "xiaoming", "sid1", "1");
        PageExtra.setMajorId("1");
        PageExtra.setCourseId("1001");
        PageExtra.setBuy(true);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        db.execSQL(CwareCache.TABLE_SQL);
        for (String type : new String[] {"Cware", "Free_Cware"}) {
            db.execSQL("INSERT INTO cware (list_type, course_id, seq, " + CwareCache.COLUMNS + ") VALUES (?, '1001', 0,"
                    + " '101', 'cw1', '第一讲 图形计数', '/cware/101', '1', '王老师', '', '1')", new Object[] {type});
        }
        CourseDataLoader videos = new CourseDataLoader(RuntimeEnvironment.getApplication());
        videos.saveVideo("101", AppConstants.CWARE_TYPE, 0, "图形计数", "v1001", "数三角形", "1", "10", 0);
        videos.saveVideo("101", AppConstants.CWARE_TYPE, 1, "图形计数", "v1002", "数长方形", "0", "12", 0);
    }

    /** The bundle VideoActivity's video click (and the course home's continue item, HistoryActivity's row) builds. */
    public static Intent player(int index) {
        ArrayList videos = new CourseDataLoader(RuntimeEnvironment.getApplication())
                .getVideos("101", AppConstants.CWARE_TYPE, PageExtra.getUid());
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("cwID", "cw1");
        bundle.putString("cwareID", "101");
        bundle.putString("cName", "第一讲 图形计数");
        bundle.putString("cwareUrl", "/cware/101");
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
