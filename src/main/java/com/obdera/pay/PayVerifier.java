/*
 * Abstract pair of server calls for a UnionPay payment. setListener has to come first, since
 * subclasses report both the pay outcome and the verify outcome through the one protected
 * listener.
 */
package com.obdera.pay;

/**
 * 银联支付的核实：先取流水号并启动插件，插件成功后再请服务器核实
 */
public abstract class PayVerifier {

	public interface OnVerifyListener extends UnionPay.OnUnionPayListener {
		void onVerifySuccess();

		void onVerifyFail();

		void onVerifyFinish();
	}

	protected OnVerifyListener listener;

	public void setListener(OnVerifyListener listener) {
		this.listener = listener;
	}

	public abstract void request(String sid, String orderId, String totalMoney);

	public abstract void verify(String sid);
}
