/*
 * Binds a title bar layout with left and right buttons, a title and a number field. An activity
 * can fill in text, counts, a background and click handlers. setTitle and setNum also make their
 * field visible.
 */
package com.obdera.g12e.math.shopping.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.g12e.math.R;

/**
 * 包含两个 Button 以及两个 TextView
 * 的标题栏 View
 * 
 */
public class TitleBarView extends RelativeLayout
{
	private Button leftBtn;
	private Button rightBtn;
	private TextView titleText;
	private TextView numText;

	public TitleBarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public TitleBarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public TitleBarView(Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		// With a non-null root, View.inflate attaches the layout to this view and returns it, so
		// lookups through view search this bar.
		View view = View.inflate(getContext(), R.layout.title_bar, this);
		titleText = (TextView) view
				.findViewById(R.id.titlebarTextView);
		leftBtn = (Button) view.findViewById(R.id.leftButton);
		rightBtn = (Button) view.findViewById(R.id.rightButton);
		numText = (TextView) view.findViewById(R.id.numTextView);
	}

	public void setTitle(String title)
	{
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}

	/**
	 * id is a string resource id, not text; the same holds for setRightBtnText(int).
	 */
	public void setTitle(int id)
	{
		titleText.setText(id);
		titleText.setVisibility(View.VISIBLE);
	}

	public void setRightBtnText(final String str)
	{
		rightBtn.setText(str);
	}

	public void setRightBtnText(final int id)
	{
		rightBtn.setText(id);
	}

	public void setRightOnClickListener(OnClickListener listener)
	{
		rightBtn.setOnClickListener(listener);
	}

	public void setLeftOnClickListener(OnClickListener listener)
	{
		leftBtn.setOnClickListener(listener);
	}
	
	public void setNum(int num){
		// The number is shown as its decimal text, so 7 displays as "7".
		numText.setText(""+num);
		numText.setVisibility(View.VISIBLE);
	}
	public void hideRightBtn(){
		// No method here makes the button visible again once it is hidden.
		rightBtn.setVisibility(View.GONE);
		
	}
	
	public void setRightBtnBg(Drawable drawable){
		rightBtn.setBackgroundDrawable(drawable);
	}
}
