/*
 * Player-side video list adapter over a raw list that mixes String section titles with CwareVideo
 * entries. A title row shows only its title layout, and a video row shows only its content layout
 * with the video name. The name colour is chosen in order: the selected position gets the playing
 * colour and any other row the default colour, and then, for non-VIP users, a video whose free
 * flag is "0" takes the unpaid colour, even when it is selected. setSelectedPosition refreshes the
 * list at once.
 */
package com.obdera.g12e.math.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CwareVideo;

import java.util.List;

/**
 * 播放器中视频列表适配器
 */
public class VideoListAdapter extends BaseAdapter {

	private Activity activity;
	private List items; // 所需要显示的数据
	private int selectedPosition = -1; // 当前选中的id

	private LayoutInflater inflater; // 将xml布局转为view对象
	private int count = 0; // 要显示条目的数量

	private int textColor; // 一般文本颜色
	private int unpaidColor; // 非vip一般文本颜色
	private int lastColor; // 正在播放文本颜色

	public VideoListAdapter(Activity activity, List items) {
		super();
		this.items = items;

		// 创建当前Activity布局资源的LayoutInflater实例
		this.inflater = activity.getLayoutInflater();
		this.count = items.size();

		this.textColor = activity.getResources().getColor(R.color.black); // 默认字体颜色
		this.lastColor = activity.getResources().getColor(
				R.color.main_videolist_last); // 正在播放字体颜色
		this.unpaidColor = activity.getResources().getColor(
				R.color.main_videolist_no); // 未购买字体颜色
		this.activity = activity;
	}

	/**
	 * Notifies the list straight away, so the highlight moves as soon as the position changes.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position < items.size() ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder holder = null;

		if (convertView == null) {
			holder = new VideoViewHolder();
			convertView = this.inflater.inflate(R.layout.player_videolist_item,
					null); // 将播放器视频列表子项布局,转换为view

			holder.nameText = (TextView) convertView
					.findViewById(R.id.videoname); // 视频子项名字
			holder.titleText = (TextView) convertView
					.findViewById(R.id.titleName); // 标题
			holder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.title_layout);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.content_layout);

			convertView.setTag(holder);
		}

		// A reused row takes its holder from the tag; a new row has just stored its holder there.
		Object obj = convertView.getTag(); // 判断是否能对holder强制转换
		if (obj instanceof VideoViewHolder) {
			holder = (VideoViewHolder) convertView.getTag();
		}

		// 获取播放器视频列表的数据
		Object item = items.get(position);
		// 判断数据类型，根据不同类型进行显示
		if (item instanceof String) {
			String title = (String) item;
			holder.titleText.setText(title);
			holder.titleText.setTextColor(textColor);
			// Both layouts are set on every bind, because a recycled row may have shown the other
			// kind of item before.
			holder.contentLayout.setVisibility(View.GONE);
			holder.titleLayout.setVisibility(View.VISIBLE);
		} else {
			// Any item that is not a String is cast to CwareVideo.
			CwareVideo video = (CwareVideo) item;
			holder.titleLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.nameText.setText(video.getVideoName());
			String free = video.getFree();
			// 选中播放的视频
			if (position == selectedPosition) {
				holder.nameText.setTextColor(lastColor); // 选中的视频
			} else {
				holder.nameText.setTextColor(textColor); // 否则显示为黑色
			}
			// Only the exact value "0" marks a video as not previewable; null or any other value
			// keeps the colour chosen above.
			if (!PageExtra.isVip()) {
				if ("0".equals(free)) {
					holder.nameText.setTextColor(unpaidColor); // 不可以试看的视频（1可以试看，0不可以试看）
				}
			}

		}
		return convertView;

	}

	final class VideoViewHolder {
		public LinearLayout titleLayout;
		public TextView titleText;
		public LinearLayout contentLayout;
		public TextView nameText;

	}

}
