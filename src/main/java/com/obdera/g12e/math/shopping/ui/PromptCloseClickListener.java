/*
 * Close button of the prompt page; it only finishes the activity.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;

/**
 * 关闭按钮的监听器
 */
class PromptCloseClickListener implements View.OnClickListener {
    final PromptActivty activity;

    PromptCloseClickListener(PromptActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
