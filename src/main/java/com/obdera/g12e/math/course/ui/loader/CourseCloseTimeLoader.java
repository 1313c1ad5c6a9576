/*
 * Reads and clears the current user's stored course records and turns their end dates into a JSON
 * request body. Both store calls use the uid from PageExtra at call time, so they act on whichever
 * user is current then. buildCourseIdsJson works on any list it is given, such as one returned by
 * getCourseRecords.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;

import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.app.db.CourseRecordStore;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CourseInfo;
import com.obdera.lib.util.DateUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

public class CourseCloseTimeLoader extends BaseLoader {

	private CourseRecordStore courseRecordStore;

	public CourseCloseTimeLoader(Context c) {
		super(c);
		courseRecordStore = new CourseRecordStore(c);
	}

	public List<CourseInfo> getCourseRecords(String... param) {
		return courseRecordStore.getCourses(PageExtra.getUid());
	}
	
	public void clearRecords(){
		courseRecordStore.clear(PageExtra.getUid());
	}


	/**
	 * A null list gives an empty string, and so does a JSONException thrown while writing;
	 * otherwise the result is {"courseIDs":[...]}.
	 */
	public String buildCourseIdsJson(List<CourseInfo> courses) {
		if (courses != null) {
			JSONStringer jsonStringer = new JSONStringer();
			try {
				jsonStringer.object().key("courseIDs").array();
				for (CourseInfo course : courses) {
					// Courses whose end date fails isDateValid are left out. For two courses where
					// only the second has a valid date, the array holds one object with its id and
					// formatted close time.
					if (DateUtil.isDateValid(course.getDateEnd())) {
						Logger.info("request", course.getDateEnd());
						String dateEnd = DateUtil.formatDate(course.getDateEnd());
						jsonStringer.object().key("courseID")
								.value(course.getId()).key("closeTime")
								.value(dateEnd).endObject();
					}
				}
				jsonStringer.endArray().endObject();
				return jsonStringer.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

}
