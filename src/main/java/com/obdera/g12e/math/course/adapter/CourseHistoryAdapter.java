/*
 * List adapter for viewing history: each row shows a progress percentage, the course and video
 * names, and the introduction followed by the formatted watch date. Rows are inflated once and
 * then reused through a holder kept in the view tag. Progress is divided by 1000 before it is
 * compared with the item's length, and the percentage text is built as HTML with a grey percent
 * sign.
 */
package com.obdera.g12e.math.course.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.course.entity.HistoryEntity;
import com.obdera.lib.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class CourseHistoryAdapter extends BaseAdapter {

	private ArrayList<HistoryEntity> items;
	private LayoutInflater inflater;

	public CourseHistoryAdapter(final Context context,
			final ArrayList<HistoryEntity> items) {
		super();
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(final int position) {
		return getItemAt(position);
	}

	public HistoryEntity getItemAt(final int position) {
		// Positions at or past the end give null instead of throwing.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(final int position) {
		// In range, the position itself is the id; out-of-range positions map to 0.
		return position < items.size() ? position : 0;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		HistoryViewHolder holder = null;
		HistoryEntity item = items.get(position);

		View viewItem = convertView;
		if (viewItem == null) {
			viewItem = inflater.inflate(R.layout.course_history_item, null);
		}

		Object tag = viewItem.getTag();
		// The tag is checked with instanceof, so a recycled view tagged with anything else gets a
		// fresh holder that replaces the tag.
		if (tag instanceof HistoryViewHolder) {
			holder = (HistoryViewHolder) viewItem.getTag();
		}
		if (holder == null) {
			holder = new HistoryViewHolder();
			viewItem.setTag(holder);
			holder.progressText = (TextView) viewItem
					.findViewById(R.id.textViewProgress);
			holder.cwareNameText = (TextView) viewItem
					.findViewById(R.id.textViewCwareName);
			holder.videoNameText = (TextView) viewItem
					.findViewById(R.id.textViewVideoName);
			holder.timeText = (TextView) viewItem
					.findViewById(R.id.textViewTime);
		}
		float progress = item.getProgress();
		float length = item.getLength();
		if (progress == 0) {
			holder.progressText.setText(Html.fromHtml(100
					+ "<font color=#3E3E3E > %</font>"));
		} else if (progress / 1000 <= length) {
			// The fraction is truncated to a whole percent: progress 30000 and length 120 give
			// 30000 / 1000 / 120 * 100 = 25, shown as 25 %.
			int percent = (int) (progress / 1000 / length * 100);
			holder.progressText.setText(Html.fromHtml(percent
					+ "<font color=#3E3E3E > %</font>"));
			// A truncated value of 0 would hide small progress, so it is rounded to one decimal
			// instead: progress 600 and length 120 give 0.5 %.
			if (percent == 0) {
				double dd = Math.round((progress / 1000 / length * 100) * 10) / 10.0;
				holder.progressText.setText(Html.fromHtml(dd
						+ "<font color=#3E3E3E > %</font>"));
			}
		} else {
			holder.progressText.setText(Html.fromHtml(0
					+ "<font color=#3E3E3E > %</font>"));
		}
		holder.videoNameText.setText(item.getVideoName());
		holder.cwareNameText.setText(item.getCwareName());
		// Parse and format errors, or a null introduction, are caught here; the time text is then
		// cleared, so a reused row keeps no other item's date.
		try {
			Date date = DateUtil.parseDate(item.getTime());

			String dateString = DateUtil.formatDate(date);
			// The full-width opening bracket is removed and the closing one becomes a space, so
			// the bracketed part and the rest of the introduction read as separate words.
			String videoIntrduction = item.getIntroduction()
					.replace("【", "").replace("】", " ");
			holder.timeText.setText(videoIntrduction + " " + dateString + "观看");
		} catch (Exception e) {
			e.printStackTrace();
			holder.timeText.setText("");
		}
		return viewItem;

	}

	/**
	 * Caches the four TextViews so that findViewById runs only when a row's holder is first
	 * created.
	 */
	final class HistoryViewHolder {

		public TextView progressText;
		public TextView cwareNameText;
		public TextView videoNameText;
		public TextView timeText;
	}

}
