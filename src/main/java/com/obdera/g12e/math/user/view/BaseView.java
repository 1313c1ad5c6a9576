/*
 * Turns a subclass into a view controller. createView inflates the layout named by the class's
 * @LayoutAnnotation and fills each @ViewIdAnnotation field by findViewById. The other methods act
 * on that inflated root, so createView must be called first. Title-bar and loading helpers depend
 * on ids that the layout must contain.
 */
package com.obdera.g12e.math.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdera.g12e.math.R;

import java.lang.reflect.Field;

/**
 * 视图控制器：按 @LayoutAnnotation 加载布局，按 @ViewIdAnnotation 给字段赋值
 */
public abstract class BaseView {

	protected Context context;
	private View root;

	public View createView(Context context) {
		this.context = context;
		// LayoutAnnotation is not marked @Inherited, so the concrete class itself must carry it;
		// otherwise getAnnotation returns null and this line throws.
		int layout = getClass().getAnnotation(LayoutAnnotation.class).layout();
		root = LayoutInflater.from(context).inflate(layout, null);
		// Walks from the concrete class up to, but not including, BaseView, so annotated fields of
		// intermediate subclasses are bound too.
		for (Class<?> c = getClass(); c != BaseView.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewIdAnnotation viewId = field.getAnnotation(ViewIdAnnotation.class);
				if (viewId != null) {
					field.setAccessible(true);
					try {
						// A field whose id is missing from the layout is set to null rather than
						// failing here.
						field.set(this, root.findViewById(viewId.id()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return root;
	}

	/** 布局中是否带标题栏（title_bar） */
	protected abstract boolean usesTitleBar();

	public void bindTitleBar(View.OnClickListener listener) {
		// Subclasses returning false, such as list rows, skip this step, because their layouts
		// have no leftButton or rightButton.
		if (usesTitleBar()) {
			root.findViewById(R.id.leftButton).setOnClickListener(listener);
			root.findViewById(R.id.rightButton).setOnClickListener(listener);
		}
	}

	public void setTitle(CharSequence title) {
		if (usesTitleBar()) {
			((TextView) root.findViewById(R.id.titlebarTextView)).setText(title);
		}
	}

	/**
	 * Expects a LoadingLayout with id loading in the layout; without it this throws.
	 */
	public void showLoading() {
		((LoadingLayout) root.findViewById(R.id.loading)).show();
	}

	public void hideLoading() {
		((LoadingLayout) root.findViewById(R.id.loading)).hide();
	}

	protected void setGone(View... views) {
		setVisibility(View.GONE, views);
	}

	protected void setVisible(View... views) {
		setVisibility(View.VISIBLE, views);
	}

	protected void setInvisible(View... views) {
		setVisibility(View.INVISIBLE, views);
	}

	private static void setVisibility(int visibility, View... views) {
		for (View view : views) {
			view.setVisibility(visibility);
		}
	}
}
