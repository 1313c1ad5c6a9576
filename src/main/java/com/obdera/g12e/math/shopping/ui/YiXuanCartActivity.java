/*
 * Selected-courses cart screen: it shows the current user's cart from CartManager in a list, with
 * a count and a price total. It has a checkout button in the title bar and a long-press listener
 * on the list, and showDeleteDialog offers delete and cancel buttons for one item. reloadCart
 * refills the list the adapter was built on in place, while the refresh runnables replace the
 * adapter instead.
 */
package com.obdera.g12e.math.shopping.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.shopping.adapter.CartAdapter;
import com.obdera.g12e.math.shopping.cart.CartCourse;
import com.obdera.g12e.math.shopping.cart.CartManager;
import com.obdera.g12e.math.theme.BasePermissionThemeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选课程显示界面
 */
public class YiXuanCartActivity extends BasePermissionThemeActivity {

	ListView cartListView;
	private TextView suggestView;
	/**
	 * Read by updateSummary for the count and the total.
	 */
	List<CartCourse> cartItems;
	CartAdapter cartAdapter;
	/**
	 * Rebuilt on each onResume for the current user id.
	 */
	CartManager cartManager;

	private View.OnClickListener checkoutClickListener = new YiXuanCartOrderClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new YiXuanCartLongClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yixuancart);
		titleBar.setTitle("已选课程");
		titleBar.setRightBtnText("去交费");
		titleBar.setRightOnClickListener(checkoutClickListener);
		suggestView = (TextView) findViewById(R.id.tvSuggest);
		cartListView = (ListView) findViewById(R.id.lv);
		cartItems = new ArrayList<CartCourse>();
		cartAdapter = new CartAdapter(cartItems);
		cartListView.setAdapter(cartAdapter);
		cartListView.setOnItemLongClickListener(itemLongClickListener);
	}

	/**
	 * Creates a new dialog on every call. The delete button's listener receives the item and the
	 * dialog; the cancel button's listener receives only the dialog.
	 */
	protected void showDeleteDialog(CartCourse item) {

		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
		dialog.setContentView(R.layout.shop_delete_dialog);
		dialog.findViewById(R.id.delete).setOnClickListener(new YiXuanCartDeleteClickListener(this, item, dialog));
		dialog.findViewById(R.id.cancel).setOnClickListener(new YiXuanCartDialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * The cart is reloaded even when the user is not logged in; the toast only warns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!PageExtra.isLogin()) {
			Toast.makeText(getApplicationContext(), "未登录", Toast.LENGTH_SHORT).show();
		}
		cartManager = new CartManager(getApplicationContext(),PageExtra.getUserId());
		reloadCart();
	}

	/**
	 * Clears and refills the existing list so that the adapter bound in onCreate sees the new
	 * items.
	 */
	final void reloadCart() {
		cartItems.clear();
		cartItems.addAll(cartManager.getCartItems());
		cartAdapter.notifyDataSetChanged();
		updateSummary();
	}

	/**
	 * Counts the items and adds their float prices. Example: prices 30 and 45.5 give "已选 2 个班次，共计
	 * 75.5 元"; an empty cart prints 0 and 0.0.
	 */
	void updateSummary() {
		if (cartItems != null) {
			int num = 0;
			float prices = 0;
			for (CartCourse item : cartItems) {
				num = num + 1;
				prices = item.getPrice() + prices;
				
			}
			suggestView.setText("已选 " + num + " 个班次，共计 " + prices + " 元");
		}
	}

}
