/*
 * Forwards the raw body of a successful union notify request to the caller's Handler as message
 * 21, leaving all reading of the response to the Handler.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;

/**
 * <p>
 * 功能:银联通知的结果监听器
 * <p>
 */

class DataResultListener implements Response.Listener<String> {

	final OrderRequester owner;

	private final Handler handler;

	DataResultListener(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		Message message = Message.obtain();
		message.what = 21;
		message.obj = response;
		handler.sendMessage(message);
	}
}
