/*
 * Sets up the image loader with default settings when the process starts. It also tracks the
 * resumed activity through lifecycle callbacks, so showMessageDialog can attach a dialog to it.
 * The field is set on resume. A pause clears it only if the pausing activity is the one held, so
 * another activity's pause leaves it alone.
 */
package com.obdera.g12e.math.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obdera.frame.activity.BaseApplication;

/**
 * 应用入口：图片加载器初始化，记录前台界面以便弹出提示框
 */
public class ModelApplication extends BaseApplication {

	/**
	 * null before the first resume and between a pause and the next resume.
	 */
	private Activity foreground;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				foreground = activity;
			}

			@Override
			public void onActivityPaused(Activity activity) {
				if (foreground == activity)
					foreground = null;
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle state) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/** 在前台界面上弹出提示框；没有前台界面时以Toast提示 */
	public void showMessageDialog(int titleId, int messageId) {
		if (foreground != null) {
			// An AlertDialog needs an activity context, so the application context is used only
			// for the Toast fallback.
			new AlertDialog.Builder(foreground).setTitle(titleId)
					.setMessage(messageId).setPositiveButton("确定", null).show();
		} else {
			Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
		}
	}
}
