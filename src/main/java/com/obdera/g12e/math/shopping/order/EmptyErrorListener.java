/*
 * Reports any failure of the union pay request to the caller's Handler as empty message 10, the
 * same code its result listener posts for an empty body.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * <p>
 * 功能:银联支付的错误监听器
 * <p>
 */

class EmptyErrorListener implements Response.ErrorListener {

	final OrderRequester owner;

	private final Handler handler;

	EmptyErrorListener(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		handler.sendEmptyMessage(10);
	}

}
