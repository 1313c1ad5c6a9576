/*
 * Refreshes the cart screen after a delete: logs the cart as JSON, rereads the items from the
 * activity's cart manager, installs a new adapter on them, recomputes the summary and redraws the
 * list.
 */
package com.obdera.g12e.math.shopping.ui;

import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.shopping.adapter.CartAdapter;
import com.obdera.g12e.math.shopping.cart.CartSerializer;

class DeleteRefreshRunnable implements Runnable {

	final CartDeleteCallback owner;

	DeleteRefreshRunnable(CartDeleteCallback callback) {
		this.owner = callback;
	}

	@Override
	public void run() {
		Logger.debug("delete done", CartSerializer.toJson(this.owner.activity.cartManager.getCartItems()));
		// The items are reread here so that the new adapter holds the manager's current items.
		owner.activity.cartItems = owner.activity.cartManager.getCartItems();
		owner.activity.cartAdapter = new CartAdapter(owner.activity.cartItems);
		owner.activity.cartListView.setAdapter(owner.activity.cartAdapter);
		owner.activity.updateSummary();
		owner.activity.cartListView.invalidate();
	}
}
