/*
 * Logs the Volley error of the order request through android.util.Log, using a fixed Chinese text
 * as the tag, then posts empty message 10 to the caller's Handler.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * <p>
 * 功能:订单的错误监听器
 * <p>
 */

class OrderErrorListener implements Response.ErrorListener {

	final OrderRequester owner;

	private final Handler handler;

	OrderErrorListener(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("获取订单发生异常:", error.toString());
		handler.sendEmptyMessage(10);
	}

}
