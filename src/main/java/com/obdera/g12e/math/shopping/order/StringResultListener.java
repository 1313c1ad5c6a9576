/*
 * Passes the recharge card response body, unparsed, to the caller's Handler as message 1;
 * ZeroCodeErrorListener supplies the matching failure code 0.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;

/**
 * <p>
 * 功能:充值卡的结果监听器
 * <p>
 */

class StringResultListener implements Response.Listener<String> {

	final OrderRequester owner;

	private final Handler handler;

	StringResultListener(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		Message message = Message.obtain();
		message.what = 1;
		message.obj = response;
		handler.sendMessage(message);
	}
}
