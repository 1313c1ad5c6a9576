/*
 * Asks the server for a signed order. When the main-looper handler gets what 11, it passes the
 * order text to a new AliPay that reports to the same listener, and any other what becomes
 * onPayFail.
 */
package com.obdera.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 支付宝支付：向服务器要签好的订单，再交给 AliPay
 */
public class SignatureRequest implements Handler.Callback {

	private final Activity activity;
	private final Payment.Requester requester;
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	private AliPay.OnAliPayListener listener;

	public SignatureRequest(Activity activity, Payment.Requester requester) {
		this.activity = activity;
		this.requester = requester;
	}

	/**
	 * Set this before request, because handleMessage and the AliPay it creates call the listener
	 * directly.
	 */
	public void setListener(AliPay.OnAliPayListener listener) {
		this.listener = listener;
	}

	public void request(String uid, String totalFee) {
		requester.sendPayment(activity, handler, uid, totalFee);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 11) {
			new AliPay(listener).pay((String) msg.obj);
		} else {
			listener.onPayFail();
		}
		return true;
	}
}
