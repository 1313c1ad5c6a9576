/*
 * Stores the given majors through CourseQueryStore, then sends empty message 22 to the handler, so
 * the handler learns the save has finished. The message follows the save, so if save throws, no
 * message is sent.
 */
package com.obdera.g12e.math.app.task;

import android.content.Context;
import android.os.Handler;

import com.obdera.g12e.math.app.data.CourseQueryStore;
import com.obdera.g12e.math.app.entity.CourseEntity;

import java.util.List;

/**
 * Stores the majors sent by the server, then tells the handler with message 22.
 */
public class MajorSaveTask implements Runnable {

	private final Context context;
	private final Handler handler;
	private final List<CourseEntity> majors;

	public MajorSaveTask(Context context, Handler handler, List<CourseEntity> majors) {
		this.context = context;
		this.handler = handler;
		this.majors = majors;
	}

	@Override
	public void run() {
		new CourseQueryStore(context).save(majors);
		handler.sendEmptyMessage(22);
	}
}
