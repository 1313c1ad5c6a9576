/*
 * Holds one video's identity, its download addresses and its download progress.
 * DownloadDb.loadState fills the path, mode, sizes and state from the stored row. The default,
 * online and backup address fields have getters but no setters, and only the three-argument
 * constructor assigns defaultUrl.
 */
package com.obdera.frame.cwarepackage;

/**
 * 课件中一个可下载的视频及其下载状态
 * downloadState: 0 未下载, 1 已下载, 3 下载中/排队, 4 暂停
 */
public class Cware {

	private String videoId;
	private String title;
	/**
	 * Starts at 1 until a stored row sets it from the table's mode column.
	 */
	private int downloadMode = 1;
	private String downloadUrl;
	private String unzipPath;
	/**
	 * DownloadDb.loadState only ever sets 0, 1 or 4.
	 */
	private int downloadState;
	/**
	 * Byte counts are int, so sizes above Integer.MAX_VALUE (about 2 GB) do not fit.
	 */
	private int downloadedSize;
	private int fileSize;
	private String defaultDownloadUrl;
	private String defaultUrl;
	private String onlineDownloadUrl;
	private String onlineUrl;
	private String backupDownloadUrl;
	private String backupUrl;

	public Cware() {
	}

	/**
	 * 课件中的视频,默认地址为 课件地址/视频id.mp4
	 */
	public Cware(String videoId, String title, String cwareUrl) {
		this.videoId = videoId;
		this.title = title;
		if (cwareUrl != null)
			this.defaultUrl = (cwareUrl.endsWith("/") ? cwareUrl : cwareUrl + "/") + videoId + ".mp4";
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getTitle() {
		return title;
	}

	public int getDownloadMode() {
		return downloadMode;
	}

	public void setDownloadMode(int downloadMode) {
		this.downloadMode = downloadMode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getUnzipPath() {
		return unzipPath;
	}

	public void setUnzipPath(String unzipPath) {
		this.unzipPath = unzipPath;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(int downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getDefaultDownloadUrl() {
		return defaultDownloadUrl;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public String getOnlineDownloadUrl() {
		return onlineDownloadUrl;
	}

	public String getOnlineUrl() {
		return onlineUrl;
	}

	public String getBackupDownloadUrl() {
		return backupDownloadUrl;
	}

	public String getBackupUrl() {
		return backupUrl;
	}
}
