/*
 * Volley error callback for the server time request; it only logs the failure under the activity's
 * log tag and leaves serverTime as it was.
 */
package com.obdera.g12e.math.app.ui;

import com.obdera.frame.log.Logger;

/**
 * 获取服务器时间失败响应监听器
 * 
 */
class ServerTimeErrorListener implements com.android.volley.Response.ErrorListener {

	final RegisterActivity activity;

	ServerTimeErrorListener(final RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onErrorResponse(final com.android.volley.VolleyError error) {
		Logger.error(activity.logTag, "获取服务器时间失败");
	}
}
