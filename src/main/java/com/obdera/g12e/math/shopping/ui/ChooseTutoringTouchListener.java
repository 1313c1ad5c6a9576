/*
 * On each touch-down, resets the activity's state and then hands it the touched view; other touch
 * actions pass through untouched.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.MotionEvent;
import android.view.View;

class ChooseTutoringTouchListener implements View.OnTouchListener {

    ChooseTutoringTouchListener(ChooseTutoringActivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {
        if (motion.getAction() == MotionEvent.ACTION_DOWN) {
            activity.resetState();
            activity.handleTouch(view);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }

    final ChooseTutoringActivty activity;
}
