/*
 * Wraps a search row with a text field, a cancel button and a search button. Callers get listener
 * setters, cancel visibility and access to the text.
 */
package com.obdera.g12e.math.shopping.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obdera.g12e.math.R;

public class SearchBar extends LinearLayout
{
	private EditText editText;
	private Button cancelBtn;
	private Button searchBtn;

	public SearchBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	@SuppressLint("NewApi")
	public SearchBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public SearchBar(Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.layout_search,
				this, true);
		editText = (EditText) view.findViewById(R.id.et_search);
		// Inflating with attachToRoot true puts the layout under this view, so this lookup and
		// view.findViewById search the same tree.
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		searchBtn = (Button) findViewById(R.id.btn_search);
	}

	public void setEditListener(TextWatcher watcher)
	{
		// This adds rather than replaces, so each call stacks another watcher, while the other
		// setters replace the previous listener.
		editText.addTextChangedListener(watcher);
	}

	public void setEditFocusChangeListener(OnFocusChangeListener listener)
	{
		editText.setOnFocusChangeListener(listener);
	}

	public void setEditTouchListener(OnTouchListener listener)
	{
		editText.setOnTouchListener(listener);
	}

	public void setCancelListener(OnClickListener listener)
	{
		cancelBtn.setOnClickListener(listener);
	}

	public void setSearchListener(OnClickListener listener)
	{
		searchBtn.setOnClickListener(listener);
	}

	public void showCancel()
	{
		cancelBtn.setVisibility(View.VISIBLE);
	}

	public void hideCancel()
	{
		// INVISIBLE keeps the button's space, so the field does not shift when cancel is toggled.
		cancelBtn.setVisibility(View.INVISIBLE);
	}
	public void clearEdit(){
		// Setting the text this way fires any registered text watchers.
		editText.setText("");
	}
	public String getEditContent(){
		return editText.getText().toString();
	}
}
