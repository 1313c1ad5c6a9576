/*
 * Close button of the course introduction page; finishing the activity is its whole job.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

// 关闭课程介绍页面的监听
class ShoppingIntroCloseClickListener implements View.OnClickListener {
    final ShoppingIntroduceActivity activity;

    ShoppingIntroCloseClickListener(ShoppingIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
