/*
 * A click listener that opens ChooseTutoringActivty from the XuanKeCenterActivity it holds. The
 * clicked view is not used.
 */
package com.obdera.g12e.math.shopping.ui;

import android.content.Intent;
import android.view.View;

/**
 * 搜索按钮：打开选择辅导班，在那里查看各班的招生简章
 */
class XuanKeCenterTutoringClickListener implements View.OnClickListener {
    final XuanKeCenterActivity activity;

    XuanKeCenterTutoringClickListener(XuanKeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ChooseTutoringActivty.class));
    }
}
