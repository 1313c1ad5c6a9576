/*
 * Rebuilds the cart list from the activity's current cartItems without rereading the cart manager:
 * it sets a new adapter, recomputes the summary and redraws the list.
 */
package com.obdera.g12e.math.shopping.ui;

import com.obdera.g12e.math.shopping.adapter.CartAdapter;

class ListRefreshRunnable implements Runnable {

	final CartDeleteCallback owner;

	ListRefreshRunnable(CartDeleteCallback callback) {
		this.owner = callback;
	}

	@Override
	public void run() {
		owner.activity.cartAdapter = new CartAdapter(owner.activity.cartItems);
		owner.activity.cartListView.setAdapter(owner.activity.cartAdapter);
		owner.activity.updateSummary();
		owner.activity.cartListView.invalidate();
	}
}
