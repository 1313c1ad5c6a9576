/*
 * Puts one clickable text row above the list items and one below them, for refresh and for
 * load-more. Taps on a row set a busy flag and call the RefreshListener, and the caller clears the
 * flag with stopRefresh or stopLoadMore. Every change of state goes through updateRows, which
 * redraws both rows from the flags. updateRows also reads the last refresh time that stopRefresh
 * saved in SharedPreferences under the key given to setRefreshListener.
 */
package com.obdera.lib.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.lib.util.DateUtil;

import java.util.Date;

/**
 * List with a refresh header and a "load more" footer (both plain text rows, tapped to start);
 * the time of the last refresh is kept per list key.
 */
public class XListView extends ListView {

	public interface RefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView headerText;

	private final TextView footerText;

	private RefreshListener listener;

	private String key;

	private boolean pullRefreshEnable = true;

	private boolean pullLoadEnable;

	private boolean refreshing;

	private boolean loadingMore;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = addRow(context);
		// The row's LinearLayout, not the TextView, becomes the header view; isSelectable false
		// keeps it from being picked as a list item.
		addHeaderView((View) headerText.getParent(), null, false);
		footerText = addRow(context);
		addFooterView((View) footerText.getParent(), null, false);
		headerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored during a refresh or before a listener is set, so a second tap
				// while loading gives no second onRefresh.
				if (!refreshing && listener != null) {
					startRefresh();
					listener.onRefresh();
				}
			}
		});
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loadingMore && listener != null) {
					loadingMore = true;
					updateRows();
					listener.onLoadMore();
				}
			}
		});
		// Runs before any listener or key exists, so the header shows the plain hint with no time,
		// and the footer stays hidden because pullLoadEnable starts false.
		updateRows();
	}

	private static TextView addRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		// 12 dp in pixels, e.g. density 2.0 gives 24 px of padding on each side.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return text;
	}

	/** Sets the refresh/load-more callback; the keys together name this list's refresh time. */
	public void setRefreshListener(RefreshListener listener, Object... keys) {
		this.listener = listener;
		// The keys are joined with no separator, e.g. ("course", 5) gives "course5", and that
		// string names this list's saved time.
		StringBuilder sb = new StringBuilder();
		for (Object k : keys) {
			sb.append(k);
		}
		key = sb.toString();
		updateRows();
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		updateRows();
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		updateRows();
	}

	/** Shows the header as refreshing (the caller starts the load itself). */
	public void startRefresh() {
		refreshing = true;
		updateRows();
	}

	/** Ends the refresh and records its time for this list. */
	public void stopRefresh() {
		// A call with no refresh running changes nothing, so it neither stores a time nor redraws.
		if (refreshing) {
			refreshing = false;
			if (key != null) {
				// commit writes at once, so the updateRows call just below already reads the new
				// time.
				prefs().edit().putLong(key, System.currentTimeMillis()).commit();
			}
			updateRows();
		}
	}

	public void refreshComplete() {
		stopRefresh();
	}

	public void stopLoadMore() {
		loadingMore = false;
		updateRows();
	}

	public boolean getRefreshState() {
		return refreshing;
	}

	private SharedPreferences prefs() {
		return getContext().getSharedPreferences("xlistview_refresh_time", Context.MODE_PRIVATE);
	}

	private void updateRows() {
		// The header stays visible while refreshing even with pull refresh disabled, since
		// startRefresh can be called from code.
		headerText.setVisibility(pullRefreshEnable || refreshing ? VISIBLE : GONE);
		// 0 stands for no saved time, and the second line with the last time is then left out.
		long last = key == null ? 0L : prefs().getLong(key, 0L);
		String text = getContext().getString(refreshing ? R.string.xlistview_header_refreshing
				: R.string.xlistview_header_hint);
		if (last != 0L) {
			text += "\n" + getContext().getString(R.string.xlistview_header_last_time,
					DateUtil.format(new Date(last)));
		}
		headerText.setText(text);
		// Only pullLoadEnable decides the footer's visibility; loadingMore only switches its text.
		footerText.setVisibility(pullLoadEnable ? VISIBLE : GONE);
		footerText.setText(loadingMore ? R.string.xlistview_footer_loading
				: R.string.xlistview_footer_hint);
	}
}
