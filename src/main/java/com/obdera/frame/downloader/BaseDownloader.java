/*
 * Generic base for downloaders. It holds the context, root path and sid for subclasses, plus an
 * ordered list of waiting keys with no duplicates.
 */
package com.obdera.frame.downloader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理基类: 下载根目录、媒体地址的sid及等待中的任务
 */
public abstract class BaseDownloader<K, T> {

	protected Context context;
	protected String downloadPath;
	protected String sid;
	private final List<K> waitingList = new ArrayList<K>();

	public List<K> getWaitingList() {
		// Returns the list itself, so changes made through it skip the duplicate check in
		// addWaiting.
		return waitingList;
	}

	public void addWaiting(K key) {
		// contains compares with equals; adding a key that is already present keeps its first
		// position.
		if (!waitingList.contains(key))
			waitingList.add(key);
	}

	public void removeWaiting(K key) {
		waitingList.remove(key);
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
