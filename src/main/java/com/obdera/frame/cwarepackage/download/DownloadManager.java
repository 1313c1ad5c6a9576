/*
 * Process-wide static state: a lazily created list of queued DownloadItems, the item now
 * downloading, and the DownloadDb shared by the downloaders and the service. The queue is reached
 * through synchronized static methods, which lock the class object, the same lock
 * DownloadQueueRunner takes when it reads the head. Items are matched by cware id plus index.
 * currentTask and downloadDb are plain fields, set without the lock.
 */
package com.obdera.frame.cwarepackage.download;

import com.obdera.frame.cwarepackage.download.data.DownloadItem;
import com.obdera.frame.cwarepackage.download.db.DownloadDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 下载任务管理
 * 
 */
public class DownloadManager {

	/**
	 * Static state shared by CwareDownloader, DownloadService and the runner thread. The queue
	 * is changed and read under this class's lock.
	 */
	private static ArrayList<DownloadItem> taskQueue;
	private static DownloadItem currentTask;
	private static DownloadDb downloadDb;

	public static DownloadItem getCurrentTask() {
		return currentTask;
	}

	/**
	 * Creates the list on first use, so callers never get null; it returns the live list itself,
	 * not a copy.
	 */
	public static synchronized ArrayList<DownloadItem> getTaskQueue() {
		if (taskQueue == null)
			taskQueue = new ArrayList<DownloadItem>();
		return taskQueue;
	}

	public static void setCurrentTask(DownloadItem currentTask) {
		DownloadManager.currentTask = currentTask;
	}

	public static synchronized void enqueueTask(DownloadItem item) {
		getTaskQueue();
		if (taskQueue != null)
			taskQueue.add(item);
	}

	public static synchronized void dequeueTask(DownloadItem item) {
		if (taskQueue != null)
			taskQueue.remove(item);
	}

	/**
	 * Adds the index of every queued item with this cware id to indexes, without clearing indexes
	 * first.
	 */
	public static synchronized void collectTaskIndexes(List<Integer> indexes, String cwareID) {
		if (getTaskQueue() != null) {
			for (DownloadItem task : DownloadManager.getTaskQueue()) {
				if (task.getCwareId().equals(cwareID)) {
					indexes.add(task.getIndex());
				}
			}
		}
	}

	/**
	 * 从任务队列中移除任务。
	 */
	public static synchronized void removeTask(String taskId, int taskIndex) {
		// Removes at most the first match; the break right after remove stops iterating a list
		// that has just changed, which would otherwise throw ConcurrentModificationException.
		List<DownloadItem> queue = DownloadManager.getTaskQueue();
		for (DownloadItem task : queue) {
			if (task.getCwareId().equals(taskId) && task.getIndex() == taskIndex) {
				DownloadManager.getTaskQueue().remove(task);
				break;
			}
		}
	}

	/**
	 * 清空任务队列
	 */
	public static synchronized void clearTasks() {
		// Empties the queue but leaves currentTask set.
		DownloadManager.getTaskQueue().clear();
	}

	public static DownloadDb getDownloadDb() {
		return downloadDb;
	}

	public static void setDownloadDb(DownloadDb downloadDb) {
		DownloadManager.downloadDb = downloadDb;
	}

}
