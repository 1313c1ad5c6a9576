/*
 * Turns any failure of the payment-signing request into empty message 10 on the caller's Handler;
 * the VolleyError itself is neither logged nor passed on.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * <p>
 * 功能:签名产品的错误监听器
 * <p>
 */

class FallbackErrorListener implements Response.ErrorListener {

	final OrderRequester owner;

	private final Handler handler;

	FallbackErrorListener(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		handler.sendEmptyMessage(10);
	}

}
