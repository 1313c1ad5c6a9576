package com.obdera.pay;

import com.obdera.pay.stub.PayStub;

/**
 * 支付宝支付：把服务器签好的订单交给支付宝 SDK（这里是其替身 PayStub）
 */
public class AliPay {

	public interface OnAliPayListener {
		void onPaySuccess();

		void onPayCancel();

		void onPayFail();

		void onPayFinish();
	}

	private final OnAliPayListener listener;

	public AliPay(OnAliPayListener listener) {
		this.listener = listener;
	}

	/** Reports onPayFinish, then onPaySuccess only if the SDK answers PAID, else onPayFail. */
	public void pay(String orderInfo) {
		String result = PayStub.pay(orderInfo);
		listener.onPayFinish();
		if (PayStub.PAID.equals(result)) {
			listener.onPaySuccess();
		} else {
			listener.onPayFail();
		}
	}
}
