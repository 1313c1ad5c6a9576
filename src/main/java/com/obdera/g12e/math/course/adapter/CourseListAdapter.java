/*
 * Course list adapter built on BaseListAdapter; each CwareInfo row is drawn in a TeacherItemView
 * with the teacher name, head image and expanded state. One constructor takes a fixed list. The
 * other takes a context and DataType and hands the application request queue to the base class, so
 * that createRequest builds the loading request through RequestFactory, with responseListener as
 * both the success and the error callback. Head images come from the shared ImageLoader, cached in
 * memory and on disk, and fade in only the first time each URL loads.
 */
package com.obdera.g12e.math.course.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.course.ui.loader.RequestFactory;
import com.obdera.g12e.math.course.view.TeacherItemView;
import com.obdera.g12e.math.user.adapter.BaseListAdapter;
import com.obdera.g12e.math.user.util.DataTypeHelper.DataType;
import com.obdera.g12e.math.user.view.BaseItemView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 课程列表适配器
 */
public class CourseListAdapter extends BaseListAdapter<CwareInfo> {

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener loadingListener;
	private Context context;
	private DataType dataType;

	/**
	 * With this constructor context and dataType stay null, so createRequest passes nulls for
	 * both.
	 */
	public CourseListAdapter(final List<CwareInfo> datas) {
		super(datas);
		initialize();
	}

	public CourseListAdapter(Context context, DataType dataType) {
		super(BaseApplication.getInstance().getRequestQueue(), null);
		this.dataType = dataType;
		this.context = context;
		initialize();
	}

	private void initialize() {
		this.imageLoader = ImageLoader.getInstance();
		// One placeholder drawable covers loading, empty URIs and failures; resetViewBeforeLoading
		// clears a reused row's previous image before the new one arrives.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.main_class_icon)
				.showImageForEmptyUri(R.drawable.main_class_icon)
				.showImageOnFail(R.drawable.main_class_icon).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true).build();
		loadingListener = new FadeInImageListener();
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// BaseItemView.getViewMap returns the row view under KEY_VIEW and its holder under
		// KEY_HOLDER, given convertView and a new TeacherItemView.
		Map<String, Object> maps = BaseItemView.getViewMap(convertView, new TeacherItemView());
		View view = (View) maps.get(BaseItemView.KEY_VIEW);
		BaseItemView.ViewHolder holder = (BaseItemView.ViewHolder) maps.get(BaseItemView.KEY_HOLDER);
		final CwareInfo course = (CwareInfo) getItem(position);
		if (course != null) {
			TeacherItemView itemView = ((TeacherItemView) holder.itemView);
			itemView.setTeacherName(0, course.getTeacherName());
			final String teacherHead = course.getTeacherHead();
			// A null or empty head URL skips loading; exceptions from displayImage are printed and
			// not rethrown, so the rest of the row is still bound.
			if (!TextUtils.isEmpty(teacherHead)) {

				try {

					this.imageLoader.displayImage(teacherHead, itemView.getTeacherImage(),
							this.displayOptions, loadingListener);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			// The row is expanded only when getExpandState is exactly "1".
			itemView.setExpanded(course.getExpandState().equals("1"));
		}
		return view;
	}

	/**
	 * 图片首次显示时淡入
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the set of faded-in URLs is shared by every adapter
		 * instance; nothing in this class removes entries, so a URL fades in once per process.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(final String imageUri, final View view,
				final Bitmap loadedImage) {
			// A null bitmap neither animates nor records the URL, so a later successful load of
			// that URL can still fade in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					// The fade lasts 1000 ms and is played only on the first successful load of
					// this URI.
					FadeInBitmapDisplayer.animate(imageView, 1000);
					loadedUrls.add(imageUri);
				}

			}
		}
	}

	@Override
	protected Request createRequest() {
		// No ids are passed, unlike the video adapter, so the request is built from the context
		// and dataType alone.
		return RequestFactory.getInstance().createRequest(context, dataType, responseListener, responseListener, null);

	}

}
