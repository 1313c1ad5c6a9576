package com.obdera.g12e.math.app.config;

/**
 * 常量
 */
public class AppConstants {

	/** 本应用的课程类型（小学数学） */
	public static final String APP_TYPE = "1";

	/** 课件视频列表类型 */
	public static final String CWARE_TYPE = "1";
}
