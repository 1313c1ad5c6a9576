/*
 * Full-screen image viewer. The intent's "from" extra decides how the "path" extra is loaded:
 * through Universal Image Loader with memory and disk caching, or decoded directly into a Bitmap.
 * Either way the shown image gets an ImageZoomController. onDestroy releases the controller and
 * recycles a directly decoded bitmap. A missing or unknown "from" loads nothing.
 */
package com.obdera.g12e.math.faq.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.image.ImageZoomController;
import com.obdera.g12e.math.faq.util.ImageUtil;

public class TouchActivity extends Activity {
	private ImageView imageView;
	/**
	 * Static, so all instances share one controller and the newest image shown replaces it.
	 */
	private static ImageZoomController zoomController;
	private Button backButton;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ImageLoadListener loadListener;
	private Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_scale);

		imageView = (ImageView) findViewById(R.id.imag);
		backButton = (Button) findViewById(R.id.faq_back_btn);
		backButton.setOnClickListener(new TouchActivityCloseListener(this));
		initImageLoader();
		showImage();

	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// The same loading drawable is shown while loading, for an empty URI and on failure; the
		// view is cleared before each load starts.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.faq_loading).showImageForEmptyUri(R.drawable.faq_loading).showImageOnFail(R.drawable.faq_loading)
				.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
				.build();

		loadListener = new ImageLoadListener();
	}

	/**
	 * 显示图片
	 */
	private void showImage() {
		String from = getIntent().getStringExtra("from");
		if (from != null) {
			if (from.equals("QuestionAdapter")) {
				String path = getIntent().getStringExtra("path");
				// Only exceptions thrown by displayImage itself are printed and swallowed; failed
				// loads show the fail drawable instead.
				try {
					imageLoader.displayImage(path, imageView,
							displayOptions, loadListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (from.equals("CameraActivity")
					|| from.equals("FaqAskPortraitActivity")
					|| from.equals("FaqAskLandscapeActivity")) {
				// Decoded synchronously on the main thread into a bitmap this activity owns and
				// recycles in onDestroy.
				bitmap = ImageUtil
						.loadBitmap(getIntent().getStringExtra("path"));
				imageView.setImageBitmap(bitmap);
				zoomController = new ImageZoomController(imageView);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Because the field is static, the controller released here may have been created by an
		// earlier instance.
		if (zoomController != null) {
			zoomController.release();
		}
		// Only a bitmap decoded here is recycled; images from the loader stay in its memory cache.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * Attaches zoom handling once the loader has put an image into the view.
	 */
	public class ImageLoadListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null image leaves the placeholder in place and creates no controller.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				imageView.setImageBitmap(loadedImage);
				zoomController = new ImageZoomController(imageView);
			}
		}
	}
}
