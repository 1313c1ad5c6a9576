/*
 * Parses the order response as XML through ShoppingParser and posts message 11 carrying a
 * MapResponse when the parsed code is "1"; every other outcome posts 10 with no payload.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.obdera.g12e.math.shopping.parser.ShoppingParser;
import com.obdera.g12e.math.shopping.response.MapResponse;
import com.obdera.g12e.math.shopping.util.StreamUtil;

import java.io.InputStream;
import java.util.Map;

/**
 * <p>
 * 功能:订单的结果监听器
 * <p>
 */

class MapResultListener implements Response.Listener<String> {

	final OrderRequester owner;

	private final Handler handler;

	MapResultListener(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onResponse(String response) {
		Message message = Message.obtain();
		// The failure code is set first so that a null stream, a null map or any code other than
		// "1" all fall through to the single send below.
		message.what = 10;
		InputStream inputStream = StreamUtil.toInputStream(response);
		if (inputStream != null) {
			MapResponse resp = new MapResponse();
			Map<String, Object> map = ShoppingParser.parseSumXml(inputStream);
			if (map != null) {
				if ("1".equals((String) map.get("code"))) {
					resp.put("code", "1");
					// The whole parsed map is stored under "map", so the Handler reads the
					// remaining fields from it.
					resp.put("map", map);
					message.what = 11;
					message.obj = resp;
				}
			}
		}
		handler.sendMessage(message);
	}
}
