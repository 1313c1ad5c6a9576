// Stand-in for the UnionPay payment plugin, which can't be had: it shows nothing and returns at
// once with pay_result "fail" (UNPAID), or "success" only after a test's own PayStub.setPaid(true).
package com.obdera.pay.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnionPayPluginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String answer = PayStub.pay(getIntent().getStringExtra("tn"));
		setResult(RESULT_OK, new Intent().putExtra("pay_result",
				PayStub.PAID.equals(answer) ? "success" : "fail"));
		finish();
	}
}
