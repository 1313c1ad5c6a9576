/*
 * Builds a Toast around its own horizontal layout of an icon next to white text on a translucent
 * black background. setIcon and setText return this so calls can be chained before show.
 */
package com.obdera.g12e.math.user.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的提示
 */
public class IconToast {
    private final Toast toast;
    private final ImageView icon;
    private final TextView text;

    public IconToast(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB colour: alpha 0xCC (about 80 % opaque) over black.
        layout.setBackgroundColor(0xCC000000);
        // Raw pixels, not dp, so the padding looks smaller on dense screens.
        layout.setPadding(20, 20, 20, 20);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        layout.addView(icon);
        layout.addView(text);
        toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public IconToast setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
        return this;
    }

    public IconToast setText(int stringRes) {
        text.setText(stringRes);
        return this;
    }

    public void show() {
        toast.show();
    }
}
