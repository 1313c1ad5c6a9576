/*
 * Parses the course-list response, mirrors it into the local course store for the response's uid,
 * and returns the parsed courses. All store writes run inside one transaction on the database from
 * DatabaseManager. A response whose code is not "1" yields a one-element list holding that code
 * instead of courses, so callers must check the element type.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.frame.db.DatabaseManager;
import com.obdera.g12e.math.app.dao.CourseIdMap;
import com.obdera.g12e.math.app.db.CourseRecordStore;
import com.obdera.g12e.math.course.entity.CourseInfo;
import com.obdera.lib.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CourseListParser implements ResponseParser.Parser {
	

	private final ResponseParser owner;
	
	CourseListParser(ResponseParser p) {
	  this.owner = p;
	}
	


	@Override
	public Object parse(Context context, String[] param, Object body) {
		return parseCourses(context, param, body);
	}

	
	public List<Object> parseCourses(Context context, String[] param, Object body) {
		SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
		List<Object> allCourses = new ArrayList<Object>();
		database.beginTransaction();
		String response = (String) body;
		CourseRecordStore courseDao = new CourseRecordStore(context);
		try {
			JSONObject json = new JSONObject(response);
			String uid = json.optString("uid");
			String code = json.optString("code");
			if ("1".equals(code)) {

				if (json.has("myCourseInfo")) {
					JSONArray myCourseInfoJsonArray = json
							.optJSONArray("myCourseInfo");
					final int courseLength = myCourseInfoJsonArray.length();
					// Old records for the uid are cleared only when the new array has entries, so
					// an empty list leaves earlier records in place.
					if (courseLength > 0) {
						courseDao.clear(uid);
					}
					CourseIdMap courseIdMap = new CourseIdMap(null);
					for (int i = 0; i < courseLength; i++) {
						JSONObject myCourseJsonObject = myCourseInfoJsonArray
								.optJSONObject(i);
						// An entry that is not a JSON object is skipped instead of ending the
						// loop.
						if (myCourseJsonObject == null) {
							continue;
						}
						CourseInfo course = new CourseInfo();
						course.setCourseId(myCourseJsonObject
								.optString("courseID"));
						course.setSubjectId(myCourseJsonObject
								.optString("eduSubjectID"));
						course.setDateEnd(myCourseJsonObject
								.optString("dateEnd"));
						course.setTitle(myCourseJsonObject
								.optString("mobileTitle"));
						// 数据库的值是1和0，接口的是Y或者为空
						int iDownload = 0;
						// For example, "downLoad":"Y" gives flag 1, while "N" or a missing key
						// gives 0.
						if ("Y".equals(myCourseJsonObject
								.optString("downLoad"))) {
							iDownload = 1;
						}
						course.setDownloadFlag(iDownload);
						course.setBoardId(myCourseJsonObject
								.optString("boardID"));
						course.setDisplayOrder(myCourseJsonObject
								.optString("disporder"));
						allCourses.add(course);

						// When a course id appears twice, the map keeps the name from its first
						// occurrence.
						if (!courseIdMap.contains(course.getCourseId())) {
							courseIdMap.put(course.getCourseId(),
									course.getCourseName());
						}
						// 数据同步
						courseDao.save(uid, course.getCourseId(),
								course.getTitle(),
								DateUtil.formatDate(course.getDateEnd()),
								course.getDisplayOrder());
						courseIdMap.link(course.getId(), course.getCourseId());
					}
				}

			} else {
				// The raw code string takes the place of course objects, which tells callers the
				// request failed.
				allCourses.add(code);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This is also reached after a caught JSONException, so records saved before the error are
		// committed with the transaction.
		database.setTransactionSuccessful();
		database.endTransaction();
		return allCourses;
	}
}
