/*
 * Forwards the payment-signing response body unchanged to the caller's Handler as message 11, with
 * no emptiness check; errors come separately as 10.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;

/**
 * <p>
 * 功能:签名产品的结果监听器
 * <p>
 */

class SuccessResultListener implements Response.Listener<String> {

	final OrderRequester owner;

	private final Handler handler;

	SuccessResultListener(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		Message message = Message.obtain();
		message.what = 11;
		message.obj = response;
		handler.sendMessage(message);
	}
}
