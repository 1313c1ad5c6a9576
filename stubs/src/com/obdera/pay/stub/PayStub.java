// Stand-in for the Alipay and UnionPay payment SDKs, which can't be had: it takes no money and
// answers UNPAID; only a test's own call to setPaid(true) makes it answer PAID.
package com.obdera.pay.stub;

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
		return paid ? PAID : UNPAID;
	}
}
