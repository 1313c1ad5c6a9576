package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;
import android.os.Handler;

import com.obdera.g12e.math.course.dao.CourseCountStore;
import com.obdera.g12e.math.course.dao.CwareListStore;
import com.obdera.lib.util.StringUtil;

public class CourseCountLoader extends BaseLoader {

    /**
     * Package-private so CourseFetchThread can query it.
     */
    CwareListStore cwareListStore;
	private CourseCountStore courseCountStore;

	public CourseCountLoader(Context c) {
		super(c);
		this.cwareListStore = new CwareListStore(c);
		this.courseCountStore = new CourseCountStore(c);
	}
	
	/**
	 * Loads on a new thread and posts the result to handler as message 10.
	 */
	public void loadCwareList(String courseId, Handler handler) {
		CourseFetchThread fetchThread = new CourseFetchThread(this, courseId, handler);
		fetchThread.start();
	}

	public int queryCount(String courseId, String moduleId) {
		int count = courseCountStore.count(courseId, StringUtil.normalize(moduleId));
		return count;
	}
	
}
