package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;

import com.obdera.frame.event.EventPoster;

/**
 * Base of the course loaders: remembers when the data under a cache key was last loaded from
 * the server.
 */
public class BaseLoader {

	/** Minutes after which data loaded from the server is loaded again. */
	static final int REFRESH_MINUTES = 30;

	protected Context context;

	public BaseLoader(Context c) {
		this.context = c;
	}

	public void saveUpdateTime(String key) {
		EventPoster.record(key);
	}

	/** True when key was never loaded, was marked changed, or is older than REFRESH_MINUTES. */
	public boolean needsUpdate(String key) {
		return EventPoster.needsRefresh(REFRESH_MINUTES, key);
	}
}
