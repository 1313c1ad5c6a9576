/*
 * Holds only the request for activating a card; its reply comes back through the Handler passed
 * in.
 */
package com.obdera.pay;

import android.content.Context;
import android.os.Handler;

/**
 * 充值卡激活
 */
public final class RechargeCard {

	public interface Requester {
		void sendRechargeCard(Context context, Handler handler, String uid, String userName, String cardNum);
	}
}
