/*
 * Turns a long press on a cart list row into a delete prompt by passing the row's item to the
 * activity's showDeleteDialog.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdera.g12e.math.shopping.cart.CartCourse;

/**
 * 长按弹出提示框
 */
class HasSelectedLongClickListener implements AdapterView.OnItemLongClickListener {
    HasSelectedLongClickListener(YiXuanCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        CartCourse selectCourse = null;
        // A row whose item is not a CartCourse reaches showDeleteDialog as null.
        if (obj instanceof CartCourse) {
            selectCourse = (CartCourse) obj;
        }
        activity.showDeleteDialog(selectCourse);
        // Returning false reports the long press as not consumed by this listener.
        return false;
    }

    private final YiXuanCartActivity activity;
}
