package com.obdera.g12e.math.faq.provider;

import android.content.Context;
import android.net.Uri;

/**
 * The FAQ data URI. Stores call notifyChange after a write so that the FAQ screens observing
 * CONTENT_URI (or a child of it) reload.
 */
public class FaqProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.obdera.g12e.math.faq");

	private final Context context;

	public FaqProvider(Context context) {
		this.context = context;
	}

	public void notifyChange(Uri uri) {
		context.getContentResolver().notifyChange(uri, null);
	}
}
