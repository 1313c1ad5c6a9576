/*
 * Asks for a card number in a dialog the user can't dismiss. On OK the number is checked with
 * PayStub, and only after that is it sent to the server for activation under the saved uid and
 * user name. The server's reply and a local refusal both arrive on the main-looper handler, where
 * they become onCardPaySuccess or onCardPayFail. The cancel button leads straight to
 * onCardPayCancel.
 */
package com.obdera.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.obdera.pay.stub.PayStub;

/**
 * 学习卡支付：让用户输入学习卡卡号，请服务器激活（充值）
 */
public class ProductInfoRequest implements Handler.Callback, DialogInterface.OnClickListener {

	private final Activity activity;
	private final RechargeCard.Requester requester;
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	private CardPay.OnCardPayListener listener;
	private EditText cardInput;
	private String uid;
	private String userName;

	public ProductInfoRequest(Activity activity, RechargeCard.Requester requester) {
		this.activity = activity;
		this.requester = requester;
	}

	public void setListener(CardPay.OnCardPayListener listener) {
		this.listener = listener;
	}

	public void request(String uid, String userName) {
		this.uid = uid;
		this.userName = userName;
		// A new EditText for each request, so onClick reads the number typed in the latest dialog;
		// uid and userName are kept for that click.
		cardInput = new EditText(activity);
		// With setCancelable(false), back and outside taps don't close the dialog, so both ways
		// out pass through onClick.
		new AlertDialog.Builder(activity).setTitle("请输入学习卡卡号").setView(cardInput)
				.setPositiveButton("确定", this).setNegativeButton("取消", this)
				.setCancelable(false).show();
	}

	/** The card is checked by the billing service first; only its PAID answer sends it to the server. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The number is read and trimmed before the button check, e.g. " 1234 " is sent as "1234".
		String cardNum = cardInput.getText().toString().trim();
		// Any button other than the positive one counts as cancel and sends nothing.
		if (which != DialogInterface.BUTTON_POSITIVE) {
			listener.onCardPayCancel();
		} else if (PayStub.PAID.equals(PayStub.pay("card=" + cardNum))) {
			requester.sendRechargeCard(activity, handler, uid, userName, cardNum);
		} else {
			// A refused card goes through handleMessage as what 0, so it ends in onCardPayFail on
			// the main thread, like a server error.
			handler.sendEmptyMessage(0);
		}
	}

	/** What 1 carries the raw reply, a JSON whose code "1" means success; what 0 is an error. */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1 && Payment.isSuccess((String) msg.obj)) {
			listener.onCardPaySuccess();
		} else {
			listener.onCardPayFail();
		}
		return true;
	}
}
