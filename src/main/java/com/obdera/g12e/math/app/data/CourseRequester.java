package com.obdera.g12e.math.app.data;

import android.content.Context;

import com.obdera.g12e.math.app.entity.CourseSection;

import java.util.List;

/**
 * Gives the subjects of a major from the stored majors.
 */
public class CourseRequester {

	private final CourseQueryStore store;

	public CourseRequester(Context c) {
		store = new CourseQueryStore(c);
	}

	/** Adds the major's subjects to target before returning. */
	public void requestCourses(List<CourseSection> target, String majorId) {
		target.addAll(store.getSections(majorId));
	}
}
