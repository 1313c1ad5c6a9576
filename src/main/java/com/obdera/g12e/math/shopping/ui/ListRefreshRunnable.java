package com.obdera.g12e.math.shopping.ui;

import com.obdera.g12e.math.shopping.adapter.CartAdapter;

class ListRefreshRunnable implements Runnable {

	final CartDeleteCallback owner;

	ListRefreshRunnable(CartDeleteCallback callback) {
		this.owner = callback;
	}

	@Override
	public void run() {
		owner.activity.adapter = new CartAdapter(owner.activity.items);
		owner.activity.listView.setAdapter(owner.activity.adapter);
		owner.activity.updateSummary();
		owner.activity.refreshView();
	}
}
