package com.obdera.g12e.math.app.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * Course names by course id, and server ids linked to course ids, collected while the courses of
 * one reply are read.
 */
public class CourseIdMap {

	private final Map<String, String> names;
	private final Map<String, String> links = new HashMap<String, String>();

	/** Starts from the given names; null starts empty. */
	public CourseIdMap(Map<String, String> names) {
		this.names = names != null ? names : new HashMap<String, String>();
	}

	public boolean contains(String courseId) {
		return names.containsKey(courseId);
	}

	public void put(String courseId, String name) {
		names.put(courseId, name);
	}

	public void link(String id, String courseId) {
		links.put(id, courseId);
	}
}
