/*
 * Confirm button of the delete dialog: when the network is up, it removes the chosen course from
 * the cart by id, closes the dialog and reloads the cart list.
 */
package com.obdera.g12e.math.shopping.ui;

import android.app.Dialog;
import android.view.View;

import com.obdera.g12e.math.shopping.cart.CartCourse;
import com.obdera.g12e.math.shopping.util.ToastUtil;
import com.obdera.lib.util.NetworkUtil;

/**
 * 确定删除按钮的监听
 */
class HasSelectedDeleteClickListener implements View.OnClickListener {
    HasSelectedDeleteClickListener(YiXuanCartActivity activity, CartCourse selectCourse, Dialog dialog) {
        this.activity = activity;
        item = selectCourse;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no network, nothing is removed and the dialog stays open, so the user can tap
        // again.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.show(activity.getApplicationContext(), ToastUtil.ToastType.NET_WARN);
            return;
        }
        // item must be non-null, since its id is read here as the cart key.
        activity.cartManager.remove(item.getCourseId());
        dialog.dismiss();
        // 重新加载列表
        activity.reloadCart();
    }

    private final CartCourse item;
    private final Dialog dialog;
    final YiXuanCartActivity activity;
}
