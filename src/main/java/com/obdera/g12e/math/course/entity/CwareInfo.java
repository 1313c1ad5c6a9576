/*
 * Holds one lecture as fields set only by the constructor, with getters and no setters and a fixed
 * serialVersionUID for Java serialization. It is built both from server JSON and from rows of the
 * cware table.
 */
package com.obdera.g12e.math.course.entity;

import java.io.Serializable;

/**
 * 一个课件（讲座）
 */
public class CwareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cwareId;
	private String cwId;
	private String name;
	private String cwareUrl;
	private String mobileOpen;
	private String teacherName;
	private String teacherHead;
	private String expandState;

	/**
	 * The parameter order matches CwareCache.COLUMNS and the indexes in readCware, so changing one
	 * without the others would shift values into the wrong fields.
	 */
	public CwareInfo(String cwareId, String cwId, String name, String cwareUrl, String mobileOpen,
			String teacherName, String teacherHead, String expandState) {
		this.cwareId = cwareId;
		this.cwId = cwId;
		this.name = name;
		this.cwareUrl = cwareUrl;
		this.mobileOpen = mobileOpen;
		this.teacherName = teacherName;
		this.teacherHead = teacherHead;
		this.expandState = expandState;
	}

	public String getCwareId() {
		return cwareId;
	}

	public String getCwId() {
		return cwId;
	}

	public String getName() {
		return name;
	}

	public String getCwareUrl() {
		return cwareUrl;
	}

	/** "1": 可在手机上收听 */
	public String getMobileOpen() {
		return mobileOpen;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getTeacherHead() {
		return teacherHead;
	}

	/** "1": 列表中展开显示 */
	public String getExpandState() {
		return expandState;
	}
}
