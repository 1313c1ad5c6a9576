/*
 * Moves cart refreshes onto the UI thread. onDeleted posts a DeleteRefreshRunnable and onLoaded
 * posts a ListRefreshRunnable, and each runnable is given this callback.
 */
package com.obdera.g12e.math.shopping.ui;

/**
 * 购物车删除或重读之后，在界面线程上刷新已选课程列表
 */
class CartDeleteCallback {

	final YiXuanCartActivity activity;

	CartDeleteCallback(YiXuanCartActivity activity) {
		this.activity = activity;
	}

	void onDeleted() {
		activity.runOnUiThread(new DeleteRefreshRunnable(this));
	}

	void onLoaded() {
		activity.runOnUiThread(new ListRefreshRunnable(this));
	}
}
