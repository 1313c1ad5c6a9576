/*
 * Applies loader results to CourseActivity by writing its fields and calling its courseView
 * directly. Message 9527 carries a HashMap. A non-empty map shows part-2 item 0 and fills its
 * texts from whichever keys are present. An empty or null map hides that item. Either way the
 * continue button's visibility is then updated. Message 9876 carries a course list, which is shown
 * with the Major data type. Other message codes are ignored.
 */
package com.obdera.g12e.math.course.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.course.entity.CwareVideo;
import com.obdera.g12e.math.faq.util.DateFormatter;
import com.obdera.g12e.math.user.util.DataTypeHelper;
import com.obdera.lib.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The no-argument Handler constructor binds this handler to the Looper of the constructing thread,
 * so activity fields and views are only touched on that thread.
 */
@SuppressLint("HandlerLeak")
class CourseHandler extends Handler {

    final CourseActivity courseActivity;

    CourseHandler(CourseActivity courseActivity){
        super();
        this.courseActivity = courseActivity;
    };

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 9527:
                try {
                    // Each of the keys arrayList, cware, objArray and historyTime is applied only
                    // when present. A map without a key keeps the activity's earlier value, for
                    // example the cwares list from a previous message.
                    HashMap map = (HashMap) msg.obj;
                    if (map != null && !map.isEmpty()) {
                        // The item is made visible before its texts are filled, even if no key
                        // below changes anything.
                        courseActivity.courseView.showPart2Item(0);
                        if (map.containsKey("arrayList"))
                            courseActivity.cwares = (ArrayList) map.get("arrayList");
                        if (map.containsKey("cware")) {
                            courseActivity.currentCware = (CwareInfo) map.get("cware");
                            if (courseActivity.currentCware != null) {
                                courseActivity.courseView.setPart2ItemText(2032, 0,
                                        courseActivity.currentCware.getName());
                            }
                        }
                        // The index is taken only from a two-element array, and only from its
                        // first element, which must be an Integer. For example, {3, x} sets
                        // cwareIndex to 3, while a one-element array leaves the index unchanged.
                        if (map.containsKey("objArray")) {
                            Object[] objs = (Object[]) map.get("objArray");
                            if (objs != null && objs.length == 2)
                                courseActivity.cwareIndex = (Integer) objs[0];


                        }
                        if (courseActivity.cwares != null) {
                            // An index outside the list names no video; the rest is still set.
                            if (!courseActivity.cwares.isEmpty() && courseActivity.cwares != null
                                    && courseActivity.cwareIndex >= 0
                                    && courseActivity.cwareIndex < courseActivity.cwares.size()) {
                                Object obj = courseActivity.cwares.get(courseActivity.cwareIndex);
                                // An entry that is not a CwareVideo leaves the video-name text as
                                // it was.
                                if (obj != null && obj instanceof CwareVideo) {
                                    CwareVideo video = (CwareVideo) obj;
                                    courseActivity.courseView.setPart2ItemText(2202, 0,
                                            video.getVideoName());
                                }
                            }
                        }
                        if (map.containsKey("historyTime")) {
                            String time = (String)map.get("historyTime");
                            Date date = DateUtil.parse(time);
                            // If the time string does not parse to a date, the history-time text
                            // is not touched.
                            if (date != null) {
                                courseActivity.courseView.setPart2ItemText(2042, 0,
                                        DateFormatter.format(date));
                            }
                        }
                    } else {
                        courseActivity.courseView.hidePart2Item(0);
                    }
                    // This runs after both the show path and the hide path. It is skipped only
                    // when an exception ends the block early.
                    courseActivity.courseView.updateContinueVisibility();
                } catch (Exception e) {
                    // A value of an unexpected type, for example a map entry that is not a
                    // CwareInfo, throws a ClassCastException here. The remaining texts and
                    // updateContinueVisibility are then skipped.
                    e.printStackTrace();
                }

                break;
            case 9876:
                // This case has no try block; obj is cast to List without a type check and passed
                // straight to showCourses.
                List courses = (List) msg.obj;
                DataTypeHelper.DataType type = DataTypeHelper.DataType.Major;
                courseActivity.showCourses(courses, type);
                break;
            default:
                break;
        }
    }
}
