/*
 * Holds one video of a lecture together with the current user's state for it, all set once in the
 * constructor. Several values stay as the strings or codes they arrive as, so callers compare them
 * directly, such as getFree against "1".
 */
package com.obdera.g12e.math.course.entity;

import java.io.Serializable;

/**
 * 课件中的一个视频，及当前用户的观看、下载状态
 */
public class CwareVideo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String videoId;
	private String videoName;
	private String free;
	private String length;
	private boolean current;
	private boolean cmb;
	private int downloadStatus;
	private int favoriteStatus;

	/**
	 * length stays a string of minutes; the history query multiplies the stored length by 60 to
	 * get seconds.
	 */
	public CwareVideo(String videoId, String videoName, String free, String length,
			boolean current, boolean cmb, int downloadStatus, int favoriteStatus) {
		this.videoId = videoId;
		this.videoName = videoName;
		this.free = free;
		this.length = length;
		this.current = current;
		this.cmb = cmb;
		this.downloadStatus = downloadStatus;
		this.favoriteStatus = favoriteStatus;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getVideoName() {
		return videoName;
	}

	/** "1": 可免费试看, "0": 不可以 */
	public String getFree() {
		return free;
	}

	/** 时长（分钟） */
	public String getLength() {
		return length;
	}

	/** 最近一次观看的视频 */
	public boolean isCurrent() {
		return current;
	}

	/** 已观看过 */
	public boolean isCmb() {
		return cmb;
	}

	/** 1: 已下载 */
	public int getDownloadStatus() {
		return downloadStatus;
	}

	/** 1: 已收藏 */
	public int getFavoriteStatus() {
		return favoriteStatus;
	}
}
