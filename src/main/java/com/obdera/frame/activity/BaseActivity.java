/*
 * Fixes the order in which a screen's setup and teardown hooks run, so a subclass overrides only
 * the empty hooks it needs. onCreate fills context, activity and tag, then calls fourteen setup
 * hooks from setLayout to loadData. onDestroy calls release, releaseResources and initExtras
 * before the platform teardown, and finish calls onExit before finishing.
 */
package com.obdera.frame.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base screen: sets the shared fields, then runs the lifecycle hooks of every subclass family in
 * one fixed order.
 */
public class BaseActivity extends Activity {

	public Activity context;

	public Activity activity;

	/**
	 * Holds the simple name of the runtime class, so a subclass gets its own name here, not
	 * "BaseActivity".
	 */
	public String tag;

	/** FaqRequestManager queues under BaseActivity.class.getSimpleName(), so cancels use the same. */
	public String requestTag = BaseActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fields are set before any hook runs, so every hook can already use context, activity
		// and tag.
		context = this;
		activity = this;
		tag = getClass().getSimpleName();
		setLayout();
		loadLayout();
		initContentView();
		initData();
		initView();
		initViews();
		initViews2();
		initViews3();
		findViews();
		initHandler();
		initListener();
		initListeners();
		// loadIntentData runs second to last, so values it reads from the intent are not yet
		// available to the earlier hooks.
		loadIntentData();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Subclass cleanup runs before super.onDestroy, while the activity is still in a usable
		// state.
		release();
		releaseResources();
		initExtras();
		super.onDestroy();
	}

	@Override
	public void finish() {
		// onExit runs only when finish is called, not when the system destroys the activity some
		// other way.
		onExit();
		super.finish();
	}

	protected void setLayout() {
	}

	protected void loadLayout() {
	}

	protected void initContentView() {
	}

	protected void initData() {
	}

	protected void initView() {
	}

	protected void initViews() {
	}

	protected void initViews2() {
	}

	protected void initViews3() {
	}

	protected void findViews() {
	}

	protected void initHandler() {
	}

	protected void initListener() {
	}

	protected void initListeners() {
	}

	protected void loadIntentData() {
	}

	protected void loadData() {
	}

	protected void release() {
	}

	protected void releaseResources() {
	}

	protected void initExtras() {
	}

	protected void onExit() {
	}
}
