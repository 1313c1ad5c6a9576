/*
 * Shows an order in a grid backed by OrderAdapter, plus a separate total text. setData stores the
 * order in the package-visible field the adapter reads and then refreshes the grid. The adapter
 * calls buildPriceText back for one of its cells.
 */
package com.obdera.g12e.math.shopping.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.shopping.response.CourseOrderInfo;

/**
 * 课程订单的列表视图
 * 
 */
public class OrderWidget extends LinearLayout
{
	private GridView gridView;
	private TextView moneyText;
	/**
	 * Field initializers run after the LinearLayout constructor and before initView, so the
	 * adapter already exists when initView attaches it.
	 */
	private BaseAdapter adapter = new OrderAdapter(this);
	CourseOrderInfo orderData;

	public OrderWidget(Context context)
	{
		super(context);
		initView();
	}

	public OrderWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	@SuppressLint("NewApi")
	public OrderWidget(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	private void initView()
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_list_view, this, true);
		gridView = (GridView) view.findViewById(R.id.gv);
		moneyText = (TextView) view.findViewById(R.id.tv_money);

		gridView.setAdapter(adapter);
	}

	final SpannableStringBuilder buildPriceText()
	{
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
		// orderData is read unchecked, so this must only run after setData, as happens when the
		// adapter's count is non-zero.
		if ("1".equals(orderData.getDate()))
		{
			spanBuilder.append(orderData.getName()).append(",");
			spanBuilder.append(orderData.getPrice()).append("折");
			spanBuilder.append("优惠价");

			// The span always colors indexes 3 and 4: with name "ab" and price "8" it covers "8"
			// and the next character. The fixed characters alone give a length of at least five,
			// so end 5 stays in range.
			int start = 3;
			int end = 5;
			int color = Color.parseColor("#e49212");
			spanBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else
		{
			spanBuilder.append("优惠价");
		}
		return spanBuilder;
	}

	public void setData(CourseOrderInfo orderData)
	{
		this.orderData = orderData;

		adapter.notifyDataSetChanged();
		moneyText.setText(orderData.getSubject());
	}

}
