/*
 * Holds the request for a signed order and isSuccess, which the other pay classes use to read a
 * server reply.
 */
package com.obdera.pay;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付签名，及服务器答复的判断
 */
public final class Payment {

	public interface Requester {
		void sendPayment(Context context, Handler handler, String sID, String totalMoney);
	}

	/** True for a JSON reply whose code is "1". */
	static boolean isSuccess(String reply) {
		// Text that is not a JSON object counts as failure instead of throwing; a numeric code 1
		// also passes, since optString turns it into "1".
		try {
			return "1".equals(new JSONObject(reply).optString("code"));
		} catch (JSONException e) {
			return false;
		}
	}
}
