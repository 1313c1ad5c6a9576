/*
 * Confirm button of the cart delete dialog: when permissionChecker allows check 1, it removes the
 * chosen course by id, reloads the cart and then closes the dialog.
 */
package com.obdera.g12e.math.shopping.ui;

import android.app.Dialog;
import android.view.View;

import com.obdera.g12e.math.shopping.cart.CartCourse;
import com.obdera.g12e.math.shopping.util.ToastUtil;

/**
 * 确定删除按钮的监听
 */
class YiXuanCartDeleteClickListener implements View.OnClickListener {
    YiXuanCartDeleteClickListener(YiXuanCartActivity activity, CartCourse selectCourse, Dialog dialog) {
        this.activity = activity;
        item = selectCourse;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A refused check shows the network warning toast and keeps the dialog open.
        if (!activity.permissionChecker.checkPermission(1)) {
            ToastUtil.show(activity.getApplicationContext(), ToastUtil.ToastType.NET_WARN);
            return;
        }
        // item must be non-null, since its id is read here.
        activity.cartManager.remove(item.getCourseId());
        activity.reloadCart();
        dialog.dismiss();
    }

    private final CartCourse item;
    private final Dialog dialog;
    final YiXuanCartActivity activity;
}
