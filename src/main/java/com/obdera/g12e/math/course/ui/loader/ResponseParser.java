package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;

/**
 * Holder of the parser contract for the course requests (ParserProvider gives one per type).
 */
public class ResponseParser {

	/**
	 * Reads a reply body (a String, or an InputStream for videos); params are the request's extra
	 * parameters.
	 */
	public interface Parser<T> {
		T parse(Context context, String[] params, Object body);
	}
}
