/*
 * Holds only the request that asks the server to open a course for a user id.
 */
package com.obdera.pay;

import android.content.Context;
import android.os.Handler;

/**
 * 课程订单（免费开通）
 */
public final class CourseOrder {

	public interface Requester {
		void sendOpenCourse(Context context, Handler handler, String uid);
	}
}
