// Stand-in for the Alipay and UnionPay payment SDKs and services and for the billing of account and study-card pay,
// which can't be had: it takes no money and answers UNPAID; only a test's own call to setPaid(true) makes it answer
// PAID, and then, as the payment service does, it sends the paid notice to the order's notify_url.
package com.obdera.pay.stub;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;

public final class PayStub {

	public static final String PAID = "PAID";
	public static final String UNPAID = "UNPAID";

	private static boolean paid;

	private PayStub() {
	}

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static String pay(String order) {
		if (!paid) {
			return UNPAID;
		}
		int at = order.indexOf("notify_url=");
		if (at >= 0) {
			try {
				new URL(URLDecoder.decode(order.substring(at + 11).split("&")[0], "UTF-8") + "?" + order).openStream().close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return PAID;
	}
}
