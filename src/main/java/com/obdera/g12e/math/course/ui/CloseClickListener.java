/*
 * Closes the owning WebViewActivity by calling its finish method when the back button is clicked.
 */
package com.obdera.g12e.math.course.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final WebViewActivity webViewActivity;

    CloseClickListener(WebViewActivity webViewActivity){
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onClick(View v) {
        webViewActivity.finish();
    }
}
