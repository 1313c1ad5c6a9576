/*
 * Sends the payment, order, open-course and recharge card requests as Volley StringRequests. Each
 * method asks OrderApi for a signed url, pairs it with one result listener and one error listener,
 * and adds it to the application's shared request queue, then returns at once. Outcomes reach the
 * caller only as Messages on the Handler it passed in: 11 or 10 for union pay, payment, order and
 * open course, 21 or 20 for union notify, and 1 or 0 for recharge cards. Each listener gets this
 * requester and that Handler.
 */
package com.obdera.g12e.math.shopping.order;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.shopping.request.RequestLoader.RequestCallback;
import com.obdera.pay.Payment;

/**
 * <p>
 * 功能:OrderRequester
 * <p>
 */

public class OrderRequester implements com.obdera.pay.UnionPay.Requester,
		Payment.Requester, com.obdera.pay.CourseOrder.Requester,
		com.obdera.pay.RechargeCard.Requester, RequestCallback {

	private final static String logTag = OrderRequester.class.getName();

	@Override
	public void sendUnionPay(final Context context, final Handler handler,
			String sID, String orderID, String totalMoney) {

		String unionPayUrl = OrderApi.unionPay(sID, orderID,
				totalMoney);

		// The three-argument StringRequest constructor issues a GET, the same as the explicit form
		// in sendUnionNotify.
		StringRequest request = new StringRequest(unionPayUrl,
				new NonEmptyResultListener(this, handler),
				new EmptyErrorListener(this,handler));
		// Enqueuing hands the request to the shared queue; any response arrives later through the
		// listeners, never as a return value.
		BaseApplication.getInstance().getRequestQueue()
				.add(request);

	}

	@Override
	public void sendUnionNotify(final Context context, final Handler handler,
			String sID, String exterNalId) {
		String unionNotifyUrl = OrderApi.unionNotify(sID, exterNalId);

		// Success posts 21 and failure 20, codes kept apart from the 10/11 pair used by the pay
		// and order calls.
		StringRequest request = new StringRequest(
				Request.Method.GET, unionNotifyUrl,
				new DataResultListener(this, handler),
				new NetworkErrorLogger(this, handler));
		BaseApplication.getInstance().getRequestQueue()
				.add(request);
	}

	@Override
	public void sendPayment(Context context, Handler handler, String sID,
			String totalMoney) {
		String paymentUrl = OrderApi.createPayment(sID, totalMoney);
		// No emptiness check here: any successful body, even an empty one, posts 11.
		StringRequest request = new StringRequest(paymentUrl,
				new SuccessResultListener(this, handler),
				new FallbackErrorListener(this, handler));
		BaseApplication.getInstance().getRequestQueue()
				.add(request);
	}

	/** 课程购买提交订单 */
	@Override
	public void send(Context context, Handler handler, String uid,
			String courseIds) {
		String url = OrderApi.createOrder(uid, courseIds);
		// MapResultListener posts 11 only when the parsed XML code is "1"; anything else, like an
		// error, gives 10.
		StringRequest request = new StringRequest(url,
				new MapResultListener(this, handler),
				new OrderErrorListener(this, handler));
		BaseApplication.getInstance().getRequestQueue()
				.add(request);
	}

	/** 为体验课程而开通的 */
	@Override
	public void sendOpenCourse(Context context, Handler handler, String uid) {
		String url = OrderApi.openCourse(uid);
		// A JSON body with code "1" posts 11 with a status; parse failures and errors both post
		// 10.
		StringRequest request = new StringRequest(url,
				new OrderResultListener(this, handler),
				new SimpleErrorListener(this, handler));
		BaseApplication.getInstance().getRequestQueue()
				.add(request);
	}

	@Override
	public void sendRechargeCard(Context context, Handler handler,
			String uid, String userName, String cardNum) {
		String url = OrderApi.rechargeCard(uid, userName, cardNum);
		// Recharge results use codes 1 and 0 instead of 11 and 10.
		StringRequest request = new StringRequest(url,
				new StringResultListener(this, handler),
				new ZeroCodeErrorListener(this, handler));
		BaseApplication.getInstance().getRequestQueue()
				.add(request);
	}
}
