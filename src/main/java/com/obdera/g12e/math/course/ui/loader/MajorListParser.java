/*
 * Turns the majors reply body, a String, into UTF-8 bytes for the XML parser and saves the result
 * when one is returned.
 */
package com.obdera.g12e.math.course.ui.loader;

import android.content.Context;

import com.obdera.g12e.math.app.data.CourseQueryStore;
import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.shopping.parser.ShoppingParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Reads the majors XML (see ShoppingParser.parseMajorXml) and stores the majors; null when the
 * reply cannot be read.
 */
class MajorListParser implements ResponseParser.Parser<List<CourseEntity>> {

	@Override
	public List<CourseEntity> parse(Context context, String[] params, Object body) {
		try {
			List<CourseEntity> majors = ShoppingParser.parseMajorXml(
					new ByteArrayInputStream(((String) body).getBytes("UTF-8")));
			// A null result is returned without saving, so the stored majors stay as they were.
			if (majors != null) {
				new CourseQueryStore(context).save(majors);
			}
			return majors;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
