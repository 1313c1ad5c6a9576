/*
 * Looks up locally stored counts for videos and starts a background read of a cware's video list.
 * CourseFetchThread reads videoStore through this loader, so that field stays package-visible.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;
import android.os.Handler;

import com.obdera.g12e.math.course.data.CourseCountStore;
import com.obdera.g12e.math.course.data.CwareVideoStore;
import com.obdera.lib.util.StringUtil;

public class CourseCountLoader extends BaseLoader {

    CwareVideoStore videoStore;
	private CourseCountStore courseCountStore;

	public CourseCountLoader(Context c) {
		super(c);
		this.videoStore = new CwareVideoStore(c);
		this.courseCountStore = new CourseCountStore(c);
	}
	
	public void loadCwareList(String cwareId, Handler handler) {
		CourseFetchThread fetchThread = new CourseFetchThread(this, cwareId, handler);
		fetchThread.start();
	}

	public int queryCount(String cwareId, String videoId) {
		// The video id goes through StringUtil.normalize before the lookup, so stored keys must
		// match that normalized form.
		return courseCountStore.checkLocal(cwareId, StringUtil.normalize(videoId));
	}
	
}
