/*
 * Plain holder for one queued video download: the courseware and video it belongs to, its
 * position, mode, title, URL and bytes already fetched. downloadMode and downloadedSize have
 * setters only, so nothing in this class reads them back.
 */
package com.obdera.frame.cwarepackage.download.data;

/**
 * 下载队列中的一项
 */
public class DownloadItem {

	private String cwareId;
	private String cwareUrl;
	private int index;
	private int downloadMode;
	private String videoId;
	private String title;
	private String url;
	private int downloadedSize;

	public String getCwareId() {
		return cwareId;
	}

	public void setCwareId(String cwareId) {
		this.cwareId = cwareId;
	}

	public String getCwareUrl() {
		return cwareUrl;
	}

	public void setCwareUrl(String cwareUrl) {
		this.cwareUrl = cwareUrl;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setDownloadMode(int downloadMode) {
		this.downloadMode = downloadMode;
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

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDownloadedSize(int downloadedSize) {
		this.downloadedSize = downloadedSize;
	}
}
