/*
 * A list of CourseItem rows, with one shared EMPTY instance that stands for no results.
 */
package com.obdera.g12e.math.shopping.entity;

import java.util.ArrayList;

/**
 * 专业相关课程的列表
 */
public class CourseListResult extends ArrayList<CourseItem> {

	public static final CourseListResult EMPTY = new CourseListResult();
}
