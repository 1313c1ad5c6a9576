/*
 * Checkout button of the cart: when permission check 3 passes, it joins the cart's course ids. It
 * then either warns that nothing is selected or asks the server for the pre-payment notice for
 * those ids. When the check fails, the tap does nothing.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

import com.android.volley.toolbox.StringRequest;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.shopping.cart.CartCourseUtil;
import com.obdera.g12e.math.shopping.order.OrderApi;
import com.obdera.g12e.math.shopping.util.ToastUtil;

/**
 * 进入确认订单的跳转
 */
class YiXuanCartOrderClickListener implements View.OnClickListener {
    final YiXuanCartActivity activity;

    YiXuanCartOrderClickListener(YiXuanCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.permissionChecker.checkPermission(3)) {
            // A null or empty id string gets the no-selection toast, and no request is sent.
            String selectCourses = CartCourseUtil.toCourseIds(activity.cartManager.getCartItems());
            if (selectCourses == null || selectCourses.length() == 0) {
                ToastUtil.show(activity.getApplicationContext(), ToastUtil.ToastType.NO_SELECT_COURSE);
            } else {
                // The notice before paying decides between PromptActivty and OrderActivity.
                YiXuanCartPromptListener listener = new YiXuanCartPromptListener(activity, selectCourses);
                // One YiXuanCartPromptListener serves as both the success and the error listener
                // for this StringRequest on the shared application queue.
                BaseApplication.getInstance().getRequestQueue().add(
                        new StringRequest(OrderApi.getCoursePromotUrl(selectCourses), listener, listener));
            }
        }
    }
}
