/*
 * Base for list-row views: rows never have a title bar, and getViewMap either reuses an adapter's
 * convertView or builds a new row. The row view and its holder are returned together in a map.
 */
package com.obdera.g12e.math.user.view;

import android.view.View;

import com.obdera.frame.activity.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表行视图
 */
public abstract class BaseItemView extends BaseView {

	public static final String KEY_VIEW = "view";
	public static final String KEY_HOLDER = "holder";

	public static class ViewHolder {
		public BaseItemView itemView;
	}

	@Override
	protected boolean usesTitleBar() {
		return false;
	}

	/**
	 * 复用 convertView 及其 ViewHolder；没有时用 itemView 新建行视图
	 */
	public static Map<String, Object> getViewMap(View convertView, BaseItemView itemView) {
		View view = convertView;
		ViewHolder holder;
		// When convertView already carries a ViewHolder, the itemView passed in is ignored and the
		// holder keeps the BaseItemView it was first built with.
		if (view != null && view.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder();
			holder.itemView = itemView;
			// Inflated with the application context rather than an activity, and the holder is
			// stored as the view's tag so the next reuse finds it.
			view = itemView.createView(BaseApplication.getInstance());
			view.setTag(holder);
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(KEY_VIEW, view);
		map.put(KEY_HOLDER, holder);
		return map;
	}
}
