/*
 * Gives the UI the major list from CourseQueryStore, either directly or on a worker thread through
 * CourseListRunnable. It also checks the current user's stored course records. The worker posts
 * its result back through the handler passed to loadCourses.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;
import android.os.Handler;

import com.obdera.g12e.math.app.data.CourseQueryStore;
import com.obdera.g12e.math.app.db.CourseRecordStore;
import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CourseInfo;

import java.util.List;

public class CourseDataLoader extends BaseLoader {
	
	private CourseQueryStore courseDao;
	private CourseRecordStore courseStore;

	public CourseDataLoader(Context c) {
		super(c);
		this.courseDao = new CourseQueryStore(c);
		this.courseStore = new CourseRecordStore(c);
	}

	public List<CourseEntity> getCourses(String... param) {
		// The varargs are ignored; CourseListRunnable passes null.
		return courseDao.getMajors();
	}
	
	public void loadCourses(Handler handler) {
	    new Thread(new CourseListRunnable(this, handler)).start();
	}

	public boolean isCourseStored(String key) {
		// True when the data under the key is due to be loaded again.
		return needsUpdate(key);
	}

	/** Whether the user's stored courses include the course. */
	public boolean isCourseBought(String courseId) {
		// Scans every record stored for the current uid and returns on the first exact courseId
		// match; an empty store gives false.
		for (CourseInfo course : courseStore.getCourses(PageExtra.getUid()))
			if (course.getCourseId().equals(courseId))
				return true;
		return false;
	}
	

}
