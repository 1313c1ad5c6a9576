package com.obdera.g12e.math.faq.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.b.a.b.a.i;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.image.ImageZoomController;
import com.obdera.g12e.math.faq.util.ImageUtil;

/**
 * A full-screen image viewer. The "from" extra decides how the "path" extra is loaded.
 */
public class TouchActivity extends Activity {
	private ImageView imageView;
	/**
	 * This field is static, so it holds the controller of the most recently shown image across
	 * instances.
	 */
	private static ImageZoomController zoomHandler;
	private Button backButton;
	private d_2 imageLoader;
	private c_2 displayOptions;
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
		imageLoader = d_2.a();
		displayOptions = new c_2.a_2()
				.c(R.drawable.faq_loading).b().c().a()
				.d();

		loadListener = new ImageLoadListener();
	}

	/**
	 * 显示图片
	 */
	private void showImage() {
		String from = getIntent().getStringExtra("from");
		// A missing or unrecognised "from" leaves the view with no image and no zoom controller.
		if (from != null) {
			if (from.equals("QuestionAdapter")) {
				// From the question list, the path goes to the image loader. The listener attaches
				// zoom once a bitmap arrives.
				String path = getIntent().getStringExtra("path");
				try {
					imageLoader.a(path, imageView,
							displayOptions, loadListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (from.equals("CameraActivity")
					|| from.equals("FaqAskPortraitActivity")
					|| from.equals("FaqAskLandscapeActivity")) {
				// Local pictures are decoded straight from the file path, and zoom is attached at
				// once.
				bitmap = ImageUtil
						.loadBitmap(getIntent().getStringExtra("path"));
				imageView.setImageBitmap(bitmap);
				zoomHandler = new ImageZoomController(imageView);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the bitmap decoded in this class is recycled. Images delivered by the loader are
		// left alone.
		if (zoomHandler != null) {
			zoomHandler.release();
		}
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	public class ImageLoadListener extends i {

		@Override
		public void a(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap attaches no zoom controller and leaves the loading placeholder in
			// place.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				imageView.setImageBitmap(loadedImage);
				zoomHandler = new ImageZoomController(imageView);
			}
		}
	}
}
