/*
 * Posts the union pay response body to the caller's Handler as message 11 when it is not empty; an
 * empty body counts as failure and posts 10, matching EmptyErrorListener.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.obdera.lib.util.StringUtil;

/**
 * <p>
 * 功能:银联支付的结果监听器
 * <p>
 */

class NonEmptyResultListener implements Response.Listener<String> {

	final OrderRequester owner;

	private final Handler handler;

	NonEmptyResultListener(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		if (StringUtil.isNotEmpty(response)) {
			Message message = Message.obtain();
			message.what = 11;
			message.obj = response;
			handler.sendMessage(message);
		} else {
			handler.sendEmptyMessage(10);
		}
	}
}
