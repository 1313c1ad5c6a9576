/*
 * Reports any recharge card request failure as empty message 0 on the caller's Handler, discarding
 * the VolleyError.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * <p>
 * 功能:充值卡的错误监听器
 * <p>
 */

class ZeroCodeErrorListener implements Response.ErrorListener {

	final OrderRequester owner;

	private final Handler handler;

	ZeroCodeErrorListener(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		handler.sendEmptyMessage(0);
	}

}
