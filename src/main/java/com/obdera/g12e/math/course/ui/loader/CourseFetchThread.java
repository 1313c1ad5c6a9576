/*
 * Worker thread that reads a cware's video list for the current user from the loader's store and
 * posts it to a handler. The read runs off the calling thread. With no handler, the list is read
 * and then dropped.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.app.config.AppConstants;
import com.obdera.g12e.math.app.entity.PageExtra;

import java.util.ArrayList;

class CourseFetchThread extends Thread {

    final CourseCountLoader loader;
	private final Handler handler;
	private final String cwareId;

	CourseFetchThread(CourseCountLoader l, String cwareId, Handler h) {
	  this.loader = l;
	  this.cwareId = cwareId;
	  this.handler = h;
	}

	@Override
	public void run() {
		ArrayList list = loader.videoStore.getVideos(cwareId,
				AppConstants.CWARE_TYPE,PageExtra.getUid());
		if (handler != null) {
			// 10: message code for the loaded cware list
			Message message = handler.obtainMessage(10, list);
			handler.sendMessage(message);
		}
	}
}
