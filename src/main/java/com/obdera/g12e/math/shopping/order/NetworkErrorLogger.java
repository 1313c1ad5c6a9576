/*
 * Logs the kind of failure of the union notify request under one fixed tag, then posts empty
 * message 20 to the caller's Handler whatever the error type.
 */
package com.obdera.g12e.math.shopping.order;

import android.os.Handler;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obdera.frame.log.Logger;

/**
 * <p>
 * 功能:银联通知的错误监听器
 * <p>
 */

class NetworkErrorLogger implements Response.ErrorListener {
	
	final OrderRequester owner;

	private final Handler handler;

	NetworkErrorLogger(OrderRequester owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		// These are separate ifs, not else-if, so an error matching several types is logged once
		// per match, and an error of none of these types is not logged at all.
		if (error instanceof AuthFailureError) {
			Logger.log("银联第二个接口",
					"AuthFailureError:" + error.toString());
		}
		if (error instanceof ServerError) {
			Logger.log("银联第二个接口",
					"ServerError:" + error.toString());
		}
		if (error instanceof ParseError) {
			Logger.log("银联第二个接口",
					"ParseError:" + error.toString());
		}
		if (error instanceof TimeoutError) {
			Logger.log("银联第二个接口",
					"TimeoutError:" + error.toString());
		}
		if (error instanceof NetworkError) {
			// NoConnectionError is a subclass of NetworkError in Volley, so it can only be seen
			// inside this branch.
			if (error instanceof NoConnectionError) {
				Logger.log("银联第二个接口",
						"NetworkError:" + error.toString());
			} else {
				Logger.log("银联第二个接口",
						"NetworkError:" + error.toString());
			}
		}
		// Sent after the checks even when no type matched, so the Handler learns of every failure.
		handler.sendEmptyMessage(20);
	}

}
