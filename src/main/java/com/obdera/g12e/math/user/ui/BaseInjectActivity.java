/*
 * A base Activity that fills shared fields before the subclass hooks run: the context, the
 * activity, one DataTypeHelper under two names, and the application's RequestQueue. The subclass
 * supplies its layout through createView. The title bar's left button closes the screen.
 */
package com.obdera.g12e.math.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.util.DataTypeHelper;
import com.obdera.g12e.math.user.view.BaseView;

/**
 * 界面由 createView() 返回的 BaseView 提供；onCreate 依次调用
 * init、initData、bindListeners、initListeners、loadData，onDestroy 调用 release
 */
public abstract class BaseInjectActivity extends Activity implements View.OnClickListener {

	public Context context;
	public Activity activity;
	public DataTypeHelper typeHelper;
	public DataTypeHelper dataTypeHelper;
	public RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context and activity hold the same object.
		context = activity = this;
		// typeHelper and dataTypeHelper refer to one shared helper.
		typeHelper = dataTypeHelper = new DataTypeHelper(this);
		requestQueue = BaseApplication.getInstance().getRequestQueue();
		// The BaseView from createView() builds the content view, so it must not be null. The
		// content view is set before init so the hooks can find views.
		setContentView(createView().createView(this));
		init();
		initData();
		bindListeners();
		initListeners();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// release runs before super.onDestroy, while the activity is still in place.
		release();
		super.onDestroy();
	}

	protected abstract BaseView createView();

	// 以下为子类按需覆盖的步骤
	protected void init() {
	}

	protected void initData() {
	}

	protected void bindListeners() {
	}

	protected void initListeners() {
	}

	protected void loadData() {
	}

	protected void release() {
	}

	/** 标题栏返回键关闭界面 */
	@Override
	public void onClick(View v) {
		// Only the left button does anything here. Other views registered with this listener need
		// an override.
		if (v.getId() == R.id.leftButton)
			finish();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<? extends Activity> cls) {
		startActivity(new Intent(this, cls));
	}
}
