/*
 * Reads the open-course response as JSON and posts message 11 with a StatusResponse holding code
 * and status when code is "1"; all other bodies post 10 with no payload.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.obdera.g12e.math.shopping.response.StatusResponse;
import com.obdera.lib.util.StringUtil;

import org.json.JSONObject;

/**
 * <p>
 * 功能:开通课程的结果监听器
 * <p>
 */

class OrderResultListener implements Response.Listener<String> {

	final OrderRequester owner;

	private final Handler handler;

	OrderResultListener(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onResponse(String arg0) {
		Message message = Message.obtain();
		message.what = 10;
		StatusResponse resp = new StatusResponse();
		if (StringUtil.isNotEmpty(arg0)) {
			// A body without the text "code" skips JSON parsing entirely and goes straight to the
			// failure message.
			if (arg0.contains("code")) {
				try {
					JSONObject jsonObject = new JSONObject(arg0);
					String code = jsonObject.getString("code");
					if ("1".equals(code)) {
						resp.put("code", "1");
						// A missing or non-boolean status throws after code was stored, but what
						// is still 10 and obj unset, so the failure goes out;
						// {"code":"1","status":true} instead gives 11 with status "true".
						boolean status = jsonObject.getBoolean("status");
						resp.put("status", String.valueOf(status));
						message.what = 11;
						message.obj = resp;
					}
				} catch (Exception e) {
					// 解析失败时只发送下面的失败消息
				}
			}
		}
		handler.sendMessage(message);
	}
}
