/*
 * Holds the pay callbacks and the two server requests for UnionPay. startPay opens the plugin
 * activity with the transaction number as extra "tn" and waits for its result under REQUEST_CODE.
 */
package com.obdera.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.obdera.pay.stub.UnionPayPluginActivity;

/**
 * 银联支付：插件的结果以 extra "pay_result"（success/fail/cancel）回到 onActivityResult
 */
public class UnionPay {

	public interface OnUnionPayListener {
		void onPaySuccess();

		void onPayCancel();

		void onPayFail();

		void onPayFinish();
	}

	public interface Requester {
		void sendUnionPay(Context context, Handler handler, String sID, String orderID, String totalMoney);

		void sendUnionNotify(Context context, Handler handler, String sID, String exterNalId);
	}

	/**
	 * The calling activity's onActivityResult has to match this code, 10, to tell the plugin's
	 * answer apart from other results.
	 */
	static final int REQUEST_CODE = 10;

	/** Starts the UnionPay plugin (here its stand-in) for the transaction number tn. */
	static void startPay(Activity activity, String tn) {
		// An explicit Intent, so the class named here is the only activity that can receive the
		// transaction number.
		Intent intent = new Intent(activity, UnionPayPluginActivity.class);
		intent.putExtra("tn", tn);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
