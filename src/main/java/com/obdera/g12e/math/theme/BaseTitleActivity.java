/*
 * Gives each activity a shared frame with a title bar, a content area and a progress layer.
 * onCreate installs that frame through the superclass. The overridden setContentView methods then
 * place subclass content inside the content area. The title's left button finishes the activity.
 */
package com.obdera.g12e.math.theme;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.shopping.widget.TitleBarView;

/**
 * 具有标题的Activity
 * 
 * 
 */
public class BaseTitleActivity extends FragmentActivity {
	/** 标题对象 */
	public TitleBarView titleBar;
	private FrameLayout contentContainer;
	View progressLayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass directly, because the overrides below add into contentContainer,
		// which is still null at this point.
		super.setContentView(R.layout.activity_basetitle);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		contentContainer = (FrameLayout) findViewById(R.id.container);
		progressLayer = findViewById(R.id.layerProgress);

		titleBar.setLeftOnClickListener(leftClickListener);

	}

	@Override
	public void setContentView(int layoutResID) {
		View v = View.inflate(this, layoutResID, null);
		if (v == null) {
			throw new RuntimeException("setContentView param is null");
		}
		// Subclasses must call this after super.onCreate; each call adds another child without
		// removing earlier ones.
		contentContainer.addView(v);
	}

	@Override
	public void setContentView(View view) {
		if (view == null) {
			throw new RuntimeException("setContentView param is null");
		}
		contentContainer.addView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if (view == null) {
			throw new RuntimeException("setContentView param is null");
		}
		contentContainer.addView(view, params);
	}

	// 显示进度条
	protected void showProgress() {
		runOnUiThread(new ShowProgressTask(this));
	}

	// 隐藏进度条
	public void dismissProgress() {
		runOnUiThread(new HideProgressTask(this));
	}

	private View.OnClickListener leftClickListener = new ActivityFinishListener(
			this);

}
