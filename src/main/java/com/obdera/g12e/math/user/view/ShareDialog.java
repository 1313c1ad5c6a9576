/*
 * A dialog showing a news title and a button that hands the title and URL to the system share
 * chooser, then closes itself. Its content is built in code, not from a layout.
 */
package com.obdera.g12e.math.user.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.entity.News;

/**
 * 分享资讯：显示标题，按钮交给系统的分享选择
 */
public class ShareDialog extends Dialog {

    public ShareDialog(final Context context, final News news) {
        super(context);
        setTitle(R.string.news_share);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(news.getTitle());
        Button send = new Button(context);
        send.setText(R.string.news_share);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the title, one space, then the URL.
                intent.putExtra(Intent.EXTRA_TEXT, news.getTitle() + " " + news.getUrl());
                context.startActivity(Intent.createChooser(intent, news.getTitle()));
                // Closed after the chooser is started, so going back from the chooser does not
                // show the dialog again.
                dismiss();
            }
        });
        layout.addView(title);
        layout.addView(send);
        setContentView(layout);
    }
}
