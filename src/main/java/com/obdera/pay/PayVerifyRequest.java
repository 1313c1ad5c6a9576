/*
 * Runs the UnionPay flow on main-looper messages. request asks the server for a transaction
 * number. Message 11 stores that number and opens the plugin, while 10 reports a failed pay.
 * verify later sends the stored number back, and 21 or 20 end the verify step.
 */
package com.obdera.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 银联支付：向服务器要流水号（tn）后启动插件；核实时把 tn 通知服务器
 */
public class PayVerifyRequest extends PayVerifier implements Handler.Callback {

	private final Activity activity;
	private final UnionPay.Requester requester;
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	/**
	 * Only message 11 sets this, so verify has to come after the plugin was started.
	 */
	private String tn;

	public PayVerifyRequest(Activity activity, UnionPay.Requester requester) {
		this.activity = activity;
		this.requester = requester;
	}

	@Override
	public void request(String sid, String orderId, String totalMoney) {
		requester.sendUnionPay(activity, handler, sid, orderId, totalMoney);
	}

	@Override
	public void verify(String sid) {
		requester.sendUnionNotify(activity, handler, sid, tn);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			tn = (String) msg.obj;
			UnionPay.startPay(activity, tn);
			break;
		case 10:
			listener.onPayFail();
			break;
		case 21:
			listener.onVerifyFinish();
			// 21 carries the raw reply, and only a JSON code "1" counts as verified;
			// onVerifyFinish always comes before the outcome.
			if (Payment.isSuccess((String) msg.obj)) {
				listener.onVerifySuccess();
			} else {
				listener.onVerifyFail();
			}
			break;
		// 20 counts as a failed verify, again with onVerifyFinish first. Other what values are
		// consumed and ignored.
		case 20:
			listener.onVerifyFinish();
			listener.onVerifyFail();
			break;
		}
		return true;
	}
}
