package com.obdera.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdera.g12e.math.shopping.response.StatusResponse;
import com.obdera.pay.stub.PayStub;

/**
 * 账户支付（应付为 0）：请服务器直接开通课程
 */
public class PayProductRequest implements Handler.Callback {

	private final Context context;
	private final CourseOrder.Requester requester;
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	private AliPay.OnAliPayListener listener;

	public PayProductRequest(Context context, CourseOrder.Requester requester) {
		this.context = context;
		this.requester = requester;
	}

	public void setListener(AliPay.OnAliPayListener listener) {
		this.listener = listener;
	}

	/** The account is charged through the billing service first; only its PAID answer lets the server open the course. */
	public void request(String uid) {
		if (PayStub.PAID.equals(PayStub.pay("account=" + uid))) {
			requester.sendOpenCourse(context, handler, uid);
		} else {
			handler.sendEmptyMessage(10);
		}
	}

	/** What 11 carries the StatusResponse of code "1"; its status "true" means opened. */
	@Override
	public boolean handleMessage(Message msg) {
		listener.onPayFinish();
		if (msg.what == 11 && "true".equals(((StatusResponse) msg.obj).get("status"))) {
			listener.onPaySuccess();
		} else {
			listener.onPayFail();
		}
		return true;
	}
}
