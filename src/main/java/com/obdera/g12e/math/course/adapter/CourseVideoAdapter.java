/*
 * Course video list adapter whose items are either String section titles or CwareVideo entries,
 * each drawn in a VideoItemView. Title rows switch the view into title mode. Video rows set the
 * name, length and trial badge, a colour and icon for the locked, current or other states, and the
 * download and favourite status. Colours are read from resources once at construction. With a
 * DataType, the base class gets the application request queue and createRequest asks
 * RequestFactory for a request limited to the ids given through setIds.
 */
package com.obdera.g12e.math.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CwareVideo;
import com.obdera.g12e.math.course.ui.loader.RequestFactory;
import com.obdera.g12e.math.course.view.VideoItemView;
import com.obdera.g12e.math.user.adapter.BaseListAdapter;
import com.obdera.g12e.math.user.util.DataTypeHelper.DataType;
import com.obdera.g12e.math.user.view.BaseItemView;
import com.obdera.lib.util.NumberUtil;

import java.util.List;
import java.util.Map;

/**
 * 课程视频列表适配器
 */
public class CourseVideoAdapter extends BaseListAdapter<Object> {

	private Context context;
	private DataType dataType;
	/**
	 * Null until setIds runs, and passed to createRequest as it stands.
	 */
	private String[] ids;

	private int lockedColor;
	private int playingColor;
	private int finishedColor;

	/**
	 * With this constructor dataType stays null, and it is passed as such to createRequest.
	 */
	public CourseVideoAdapter(Context context, List<Object> datas) {
		super(datas);
		initColors(context);
	}

	public CourseVideoAdapter(Context context, DataType dataType) {
		super(BaseApplication.getInstance().getRequestQueue(), null);
		this.dataType = dataType;
		initColors(context);
	}

	public void setIds(String id) {
		// Each call replaces the array instead of appending, so only the last id given is sent.
		ids = new String[] { id };
	}

	/**
	 * Also stores the context, which createRequest later passes to RequestFactory.
	 */
	private void initColors(Context context) {
		this.context = context;
		playingColor = context.getResources().getColor(R.color.main_videolist_last);
		finishedColor = context.getResources().getColor(R.color.main_videolist_yes);
		lockedColor = context.getResources().getColor(R.color.main_videolist_no_buy);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		Map<String, Object> maps = BaseItemView.getViewMap(convertView, new VideoItemView());
		View view = (View) maps.get(BaseItemView.KEY_VIEW);
		BaseItemView.ViewHolder viewHolder = (BaseItemView.ViewHolder) maps.get(BaseItemView.KEY_HOLDER);

		final Object item = getItem(position);

		if (item != null) {

			// Strings are section titles; any other non-null item is cast to CwareVideo, so an
			// item of another type throws ClassCastException.
			if (item instanceof String) {
				String title = (String) item;
				// 设置标题mode
				((VideoItemView) viewHolder.itemView).setTitleMode(true);
				// 设置标题名字
				((VideoItemView) viewHolder.itemView).setTitleName(title);

				((VideoItemView) viewHolder.itemView).setDownloadTimeVisible(View.VISIBLE);

			} else {
				CwareVideo video = (CwareVideo) item;
				if (video != null) {
					((VideoItemView) viewHolder.itemView).setTitleMode(false);
					((VideoItemView) viewHolder.itemView).setVideoName(video.getVideoName());
					// The length is held as text on the video and is converted to an int by
					// NumberUtil.toInt before it reaches the view.
					int length = NumberUtil.toInt(video.getLength());
					((VideoItemView) viewHolder.itemView).setLength(length);
					// 如果非vip
					if (!PageExtra.isVip()) {
						// 是否可以免费试看
						if ("1".equals(video.getFree())) {
							// 可以试看
							((VideoItemView) viewHolder.itemView).setFreeVisible(true);
						} else {
							// 不可以试看
							((VideoItemView) viewHolder.itemView).setFreeVisible(false);
						}
					}
					// A row is locked only for non-VIP users when the free flag is not exactly
					// "1"; locked rows get the lock icon, the locked colour, and favourite and
					// download status forced to 0.
					if (!PageExtra.isVip() && !"1".equals(video.getFree())) {// 不是vip并且设置为不允许试看
						((VideoItemView) viewHolder.itemView).setVideoNameColor(lockedColor);
						((VideoItemView) viewHolder.itemView).setPartIcon(R.drawable.main_play_lock);
						((VideoItemView) viewHolder.itemView).setFavoriteStatus(0);
						((VideoItemView) viewHolder.itemView).setDownloadStatus(0);
					} else {
						// The current video takes precedence over the cmb check and always shows
						// the playing icon and colour.
						if (video.isCurrent()) {
							((VideoItemView) viewHolder.itemView).setVideoNameColor(playingColor);
							((VideoItemView) viewHolder.itemView).setPartIcon(R.drawable.main_play_current);
						} else {
							if(video.isCmb()){
								((VideoItemView) viewHolder.itemView).setPartIcon(R.drawable.course_icon_cmb);
							}else{
								((VideoItemView) viewHolder.itemView).setPartIcon(R.drawable.main_play_last);
							}
							((VideoItemView) viewHolder.itemView).setVideoNameColor(finishedColor);
						}
						((VideoItemView) viewHolder.itemView).setDownloadStatus(video.getDownloadStatus());
						((VideoItemView) viewHolder.itemView).setFavoriteStatus(video.getFavoriteStatus());
					}
				}
			}
		}
		return view;
	}

	@Override
	protected Request createRequest() {

		// ids is null unless setIds was called before the request is made.
		return RequestFactory.getInstance().createRequest(context, dataType, responseListener, responseListener, ids);
	}

}
