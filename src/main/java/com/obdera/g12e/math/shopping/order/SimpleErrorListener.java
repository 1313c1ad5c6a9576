/*
 * Any failure of the open-course request posts empty message 10, the same code OrderResultListener
 * uses for an unusable response.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * <p>
 * 功能:开通课程的错误监听器
 * <p>
 */

class SimpleErrorListener implements Response.ErrorListener {

	final OrderRequester owner;

	private final Handler handler;

	SimpleErrorListener(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		handler.sendEmptyMessage(10);
	}

}
