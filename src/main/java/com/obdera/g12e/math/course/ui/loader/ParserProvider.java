package com.obdera.g12e.math.course.ui.loader;

import com.obdera.g12e.math.user.util.DataTypeHelper.DataType;

/**
 * The parser of the replies of each data type; each gives a List (or null).
 */
public class ParserProvider {

	public static ResponseParser.Parser forType(DataType type) {
		switch (type) {
		case Subject:
			return new CourseListParser(new DefaultResponseParser());
		case Major:
			return new MajorListParser();
		case Video:
			return new VideoListParser();
		default:
			return new CwareListParser(type);
		}
	}
}
