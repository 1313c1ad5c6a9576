/*
 * Wraps a payment button bar that shows either a single account-pay button or a separate group for
 * other payment methods, one at a time. initView and showAccountPay set the first state and
 * showOtherPay sets the second. Callers attach click handlers through the setters, and these keep
 * working across switches because only visibility changes.
 */
package com.obdera.g12e.math.shopping.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obdera.g12e.math.R;

public class PayBtnsBar extends LinearLayout
{
	private Button accountPayBtn;
	private View otherPayView;
	private Button aliPayBtn;
	private Button unionPayBtn;
	private Button cardPayBtn;

	@SuppressLint("NewApi")
	public PayBtnsBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public PayBtnsBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public PayBtnsBar(Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.shop_zhifu_btn_bar, this, true);
		accountPayBtn = (Button) view.findViewById(R.id.account_pay);
		otherPayView = view.findViewById(R.id.other_pay);

		// The three method buttons are looked up in the whole inflated layout, not inside
		// otherPayView.
		aliPayBtn = (Button) view.findViewById(R.id.btn_ali_pay);
		unionPayBtn = (Button) view.findViewById(R.id.btn_union_pay);
		cardPayBtn = (Button) view.findViewById(R.id.btn_card_pay);

		// Starts in account mode, the same state that showAccountPay produces.
		accountPayBtn.setVisibility(View.VISIBLE);
		otherPayView.setVisibility(View.GONE);
	}

	public void showAccountPay()
	{
		accountPayBtn.setVisibility(View.VISIBLE);
		otherPayView.setVisibility(View.GONE);
	}

	public void showOtherPay()
	{
		// GONE rather than INVISIBLE, so the hidden part takes no layout space in either mode.
		accountPayBtn.setVisibility(View.GONE);
		otherPayView.setVisibility(View.VISIBLE);
	}

	public void setAccountPayListener(View.OnClickListener listener)
	{
		accountPayBtn.setOnClickListener(listener);
	}

	public void setAliPayListener(View.OnClickListener listener)
	{
		aliPayBtn.setOnClickListener(listener);
	}

	public void setUnionPayListener(View.OnClickListener listener)
	{
		unionPayBtn.setOnClickListener(listener);
	}

	public void setCardPayListener(View.OnClickListener listener)
	{
		cardPayBtn.setOnClickListener(listener);
	}
}
