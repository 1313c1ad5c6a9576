/*
 * Volley success callback for the server time request: a non-null response is stored on the
 * activity and saved in AppConfig under the current uid, while a null response is only logged as
 * an error.
 */
package com.obdera.g12e.math.app.ui;

import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;

/**
 * 获取服务器时间的响应监听器
 * 
 */
class ServerTimeListener implements com.android.volley.Response.Listener<String> {
	final RegisterActivity activity;

	ServerTimeListener(final RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onResponse(final String response) {
		if (response != null) {
			activity.serverTime = response;
			Logger.info(activity.logTag, "response_time" + activity.serverTime);
			AppConfig.getInstance().setServerTime(PageExtra.getUid(), activity.serverTime);
			// Reading the value back from AppConfig logs what was actually stored for this uid,
			// not just the response.
			Logger.info(activity.logTag, "response_time sp:"
					+ AppConfig.getInstance().getServerTime(PageExtra.getUid()));
		} else {
			Logger.error(activity.logTag, "获取服务器时间失败");
		}
	}
}
