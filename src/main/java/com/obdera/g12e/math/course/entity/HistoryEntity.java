/*
 * Holds one row of the listening history list as built by CwareHistoryStore.getHistoryList, with
 * fields set once in the constructor and only read afterwards.
 */
package com.obdera.g12e.math.course.entity;

/**
 * 一条听课记录
 */
public class HistoryEntity {

	private int cwareId;
	private String videoId;
	private long progress;
	/**
	 * Seconds, so multiply by 1000 before comparing with progress in milliseconds: 720 s is 720000
	 * ms.
	 */
	private long length;
	private String videoName;
	private String cwareName;
	/**
	 * The record's update_time, passed on as stored text without any formatting.
	 */
	private String time;
	private String introduction;

	/**
	 * @param progress 已看到的位置（毫秒）
	 * @param length 视频时长（秒）
	 */
	public HistoryEntity(int cwareId, String videoId, long progress, long length,
			String videoName, String cwareName, String time, String introduction) {
		this.cwareId = cwareId;
		this.videoId = videoId;
		this.progress = progress;
		this.length = length;
		this.videoName = videoName;
		this.cwareName = cwareName;
		this.time = time;
		this.introduction = introduction;
	}

	public int getCwareId() {
		return cwareId;
	}

	public String getVideoId() {
		return videoId;
	}

	public long getProgress() {
		return progress;
	}

	public long getLength() {
		return length;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getCwareName() {
		return cwareName;
	}

	public String getTime() {
		return time;
	}

	/** 视频所在章节 */
	public String getIntroduction() {
		return introduction;
	}
}
