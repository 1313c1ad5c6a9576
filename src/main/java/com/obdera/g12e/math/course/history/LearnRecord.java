/*
 * Carries one study_record row as strings between the database and the server JSON, with each
 * field set separately through its setter.
 */
package com.obdera.g12e.math.course.history;

/**
 * 一个视频的听课记录：下次开始播放的位置（毫秒）和记录时间
 */
public class LearnRecord {

	private String uid;
	private String cwareId;
	private String videoId;
	/**
	 * Milliseconds kept as text; the history list reads the same stored value as progress.
	 */
	private String nextBeginTime;
	/**
	 * Compared as stored text by the history store when a server record replaces a local one.
	 */
	private String updateTime;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCwareId() {
		return cwareId;
	}

	public void setCwareId(String cwareId) {
		this.cwareId = cwareId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getNextBeginTime() {
		return nextBeginTime;
	}

	public void setNextBeginTime(String nextBeginTime) {
		this.nextBeginTime = nextBeginTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
