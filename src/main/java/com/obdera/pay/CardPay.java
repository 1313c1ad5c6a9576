/*
 * Holds only the callback interface for the outcome of a card payment.
 */
package com.obdera.pay;

/**
 * 学习卡支付
 */
public final class CardPay {

	public interface OnCardPayListener {
		void onCardPaySuccess();

		void onCardPayCancel();

		void onCardPayFail();
	}
}
