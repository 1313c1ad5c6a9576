/*
 * Keeps news sections and each user's subscriptions in the "news" SharedPreferences file. The
 * "sections" key holds the JSON array text as received, and "subscribed_" plus the uid holds a
 * string set of section ids. getSubscriptions rebuilds CourseSection objects from that array.
 * Subscription reads return copies that setSubscribed edits and then writes back whole.
 */
package com.obdera.g12e.math.user.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.app.entity.CourseSection;
import com.obdera.g12e.math.app.entity.PageExtra;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 资讯栏目缓存与每个用户订阅的栏目（栏目 id 存于 CourseSection.courseId，名称存于 courseName）
 */
public class NewsDao {

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("news", Context.MODE_PRIVATE);
    }

    /** 当前用户没有订阅任何栏目 */
    public static boolean isNotSubscribed() {
        // Checks the current user, whose uid comes from PageExtra.
        return getSubscribed(PageExtra.getUid()).isEmpty();
    }

    /** 缓存的可订阅栏目，没有时为空表 */
    public static List<CourseSection> getSubscriptions() {
        List<CourseSection> sections = new ArrayList<CourseSection>();
        try {
            // When nothing is cached, the default "[]" yields an empty list. A bad element stops
            // the loop, and the sections read before it are kept.
            JSONArray array = new JSONArray(prefs().getString("sections", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                CourseSection section = new CourseSection();
                // Each element needs both "id" and "name", otherwise getString throws.
                section.setCourseId(o.getString("id"));
                section.setCourseName(o.getString("name"));
                sections.add(section);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sections;
    }

    public static void saveSections(JSONArray sections) {
        prefs().edit().putString("sections", sections.toString()).commit();
    }

    public static Set<String> getSubscribed(String uid) {
        // Copied into a new HashSet, because the set that getStringSet returns must not be
        // modified. For example, uid "42" reads the key "subscribed_42".
        return new HashSet<String>(prefs().getStringSet("subscribed_" + uid, new HashSet<String>()));
    }

    public static void setSubscribed(String uid, String sectionId, boolean subscribed) {
        Set<String> ids = getSubscribed(uid);
        if (subscribed) {
            ids.add(sectionId);
        } else {
            ids.remove(sectionId);
        }
        // Writes the whole edited set back, and commit saves it synchronously.
        prefs().edit().putStringSet("subscribed_" + uid, ids).commit();
    }
}
