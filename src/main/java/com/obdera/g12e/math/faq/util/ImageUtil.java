/*
 * Decodes question pictures in two passes, from a content Uri or from a file path. A bounds-only
 * pass reads the size, sampleSize picks a power-of-two step, and the second pass decodes the
 * reduced bitmap. toDrawable wraps a bitmap for display, and roundCorners draws a rounded copy.
 */
package com.obdera.g12e.math.faq.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes question pictures scaled down to at most MAX_SIDE pixels a side.
 */
public class ImageUtil {
	private static final int MAX_SIDE = 1024;

	public static Bitmap decodeBitmap(ContentResolver resolver, Uri uri) throws Exception {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = resolver.openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		// The bounds pass consumes the first stream, so a fresh one is opened for the real decode.
		in.close();
		options.inSampleSize = sampleSize(options);
		options.inJustDecodeBounds = false;
		in = resolver.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/** The picture file at path, or null if it cannot be decoded. */
	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private static int sampleSize(BitmapFactory.Options options) {
		int size = 1;
		// Doubles until the longer side divided by the step is at most 1024; for a 3000x2000
		// picture the loop tries 3000, 1500, then 750, so the step is 4.
		while (Math.max(options.outWidth, options.outHeight) / size > MAX_SIDE) {
			size *= 2;
		}
		return size;
	}

	@SuppressWarnings("deprecation")
	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	/** A copy of bitmap with corners rounded to radius (null stays null). */
	public static Bitmap roundCorners(Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return null;
		}
		// The source is painted through a shader into a new ARGB_8888 bitmap of the same size, so
		// only the rounded rectangle is drawn and the corners stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		return output;
	}
}
