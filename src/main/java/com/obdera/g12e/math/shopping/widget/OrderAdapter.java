/*
 * Fills an order summary grid with eight fixed text cells drawn from the OrderWidget's order data,
 * or with no cells while that data is unset. Even positions hold fixed captions or the widget's
 * price text. Odd positions hold an order value with a currency suffix, right-aligned in a
 * highlight color.
 */
package com.obdera.g12e.math.shopping.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.g12e.math.R;

class OrderAdapter extends BaseAdapter
{

	final OrderWidget orderWidget;

	OrderAdapter(OrderWidget orderWidget)
	{
		super();
		this.orderWidget = orderWidget;
	}

	@Override
	public int getCount()
	{
		// Eight is the number of positions the switch in getView covers, 0 through 7.
		return orderWidget.orderData == null ? 0 : 8;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call instead of reusing convertView, so gravity and color
		// set for one position never carry over to another.
		convertView = View.inflate(orderWidget.getContext(), R.layout.item_order_widget, null);
		TextView tv = (TextView) convertView.findViewById(R.id.tv);
		switch (position)
		{
		case 0:
			tv.setText("所选课程原价共计");
			break;
		case 1:
			tv.setText(orderWidget.orderData.getId() + "元");
			tv.setGravity(Gravity.RIGHT);
			tv.setTextColor(Color.parseColor("#e49212"));
			break;
		case 2:
			tv.setText(orderWidget.buildPriceText());
			break;
		case 3:
			tv.setText(orderWidget.orderData.getTitle() + "元");
			tv.setGravity(Gravity.RIGHT);
			tv.setTextColor(Color.parseColor("#e49212"));
			break;
		case 4:
			tv.setText("你的现金账户");
			break;
		case 5:
			tv.setText(orderWidget.orderData.getCode() + "元");
			tv.setGravity(Gravity.RIGHT);
			tv.setTextColor(Color.parseColor("#e49212"));
			break;
		case 6:
			tv.setText("您的学习卡账户");
			break;
		case 7:
			tv.setText(orderWidget.orderData.getType() + "元");
			tv.setGravity(Gravity.RIGHT);
			tv.setTextColor(Color.parseColor("#e49212"));
			break;

		}
		return convertView;
	}
}
