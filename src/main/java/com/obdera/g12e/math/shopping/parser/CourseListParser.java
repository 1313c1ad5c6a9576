/*
 * Turns a JSON response text into a list of CourseItem objects, one for each element of its
 * "courseList" array. It returns null when the text is empty, the JSON is malformed, or "code" is
 * not 1. Missing string fields fall back to "" and missing numeric fields to -1, and the subject
 * id is always set to "".
 */
package com.obdera.g12e.math.shopping.parser;

import android.text.TextUtils;

import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.shopping.entity.CourseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选课上的课程列表的分析器
 */
public class CourseListParser {

    private static final String TAG = CourseListParser.class.getSimpleName();

    /**
     * When code is 1 but "courseList" is absent or empty, the result is an empty list, not null;
     * for example {"code":1} gives an empty list while {"code":0} gives null.
     */
    public static List<CourseItem> parseCourseList(String content) {
        if (!TextUtils.isEmpty(content)) {
            List<CourseItem> result = new ArrayList<CourseItem>();
            try {
                JSONObject json = new JSONObject(content);
                if (json.optInt("code", 0) == 1) {
                    JSONArray list = json.optJSONArray("courseList");
                    if (list != null) {
                        int len = list.length();
                        if (len != 0) {
                            for (int i = 0; i != len; ++i) {
                                // getJSONObject throws if an element is not an object; the catch
                                // then logs it and the method returns null, discarding items
                                // already added.
                                JSONObject item = list.getJSONObject(i);
                                CourseItem course = new CourseItem();
                                course.setCourseId(item.optString("courseid", ""));
                                course.setCloseDate(item.optString("closeDate", ""));
                                course.setSubjectId("");
                                // A missing price becomes -1.0f rather than 0, and the double is
                                // narrowed to float.
                                course.setPrice((float) item.optDouble("price", -1));
                                course.setSubjectName(item.optString("subjectName", ""));
                                course.setTitle(item.optString("mobileTitle", ""));
                                course.setEduSubjectId(item.optInt("eduSubjectID", -1));
                                course.setDisplayOrder(item.optInt("dispOrder", -1));

                                result.add(course);
                            }
                        }
                    }

                    return result;
                }
            } catch (JSONException e) {
                Logger.error(TAG, e.toString());
            }
        }
        return null;
    }

}
