package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;
import android.os.Handler;

import com.obdera.g12e.math.app.dao.CourseQueryStore;
import com.obdera.g12e.math.app.dao.CourseStore;
import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.app.entity.PageExtra;

import java.util.List;

public class CourseDataLoader extends BaseLoader {
	
	private CourseQueryStore courseDao;
	private CourseStore courseStore;

	public CourseDataLoader(Context c) {
		super(c);
		this.courseDao = new CourseQueryStore(c);
		this.courseStore = new CourseStore(c);
	}

	/**
	 * param is ignored. This returns every course held by CourseQueryStore.
	 */
	public List<CourseEntity> getCourses(String... param) {
		return courseDao.queryAll();
	}
	
	/**
	 * Reads on a new thread and posts the result to handler as message 9876.
	 */
	public void loadCourses(Handler handler) {
	    new Thread(new CourseListRunnable(this, handler)).start();
	}

	public boolean isCourseStored(String userId) {
		// Checks against both the given userId and the current PageExtra uid.
		return courseStore.exists(userId,PageExtra.getUid());
	}
	

}
