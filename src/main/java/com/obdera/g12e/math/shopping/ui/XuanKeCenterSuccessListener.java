/*
 * Volley success callback for the course list: it hides progress, shows a success toast and parses
 * the body. When parsing yields a list, it replaces the contents of the activity's courseList and
 * then refreshes the course states.
 */
package com.obdera.g12e.math.shopping.ui;

import android.widget.Toast;

import java.util.List;

import com.android.volley.Response;
import com.obdera.g12e.math.shopping.entity.CourseItem;
import com.obdera.g12e.math.shopping.parser.CourseListParser;

/**
 * 成功获取选课列表
 */
class XuanKeCenterSuccessListener implements Response.Listener<String> {
    final XuanKeCenterActivity activity;

    XuanKeCenterSuccessListener(XuanKeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.dismissProgress();
        Toast.makeText(activity.getApplicationContext(), "数据获取成功", Toast.LENGTH_SHORT).show();
        List<CourseItem> courseList = CourseListParser.parseCourseList(response);
        // A null parse result keeps the old list; an empty list clears it.
        if (courseList != null) {
            // clear and addAll keep the same list object, so anything holding that list sees the
            // new items.
            activity.courseList.clear();
            activity.courseList.addAll(courseList);
            activity.refreshCourseStates(courseList);
        }
    }
}
