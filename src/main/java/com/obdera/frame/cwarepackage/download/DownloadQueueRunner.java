/*
 * Background loop of DownloadService. It reads the head of the shared queue, makes it the current
 * task, has the service start it, dequeues it, then removes the first DownloadTask in the service
 * that has the same cware id and video id, and sleeps a second before the next item. When the
 * queue is empty it stops the service.
 */
package com.obdera.frame.cwarepackage.download;

import com.obdera.frame.cwarepackage.download.data.DownloadItem;

import java.util.Iterator;
import java.util.List;

/**
 * 下载任务队列运行线程
 * 
 * 
 */
class DownloadQueueRunner implements Runnable {
	final DownloadService service;

	DownloadQueueRunner(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		List<DownloadItem> queue = DownloadManager.getTaskQueue();
		while (queue.size() > 0) {
			DownloadItem task;
			// A pause or cancel-all on the main thread may empty the queue after the size check.
			synchronized (DownloadManager.class) {
				if (queue.isEmpty())
					break;
				// The head is read, not removed, so the item stays in the queue, where pause and
				// cancel can see it, while startNextDownload runs.
				task = queue.get(0);
			}
			// Must come before startNextDownload, which reads the current task.
			DownloadManager.setCurrentTask(task);
			service.startNextDownload();
			DownloadManager.dequeueTask(task);
			if (service.downloadTasks != null) {
				// 清理掉下载计划书中已下完任务
				try {
					Iterator<DownloadTask> iterator = service.downloadTasks
							.iterator();
					while (iterator.hasNext()) {
						DownloadTask currentTask = iterator.next();
						if (currentTask.getCwareId().equals(task.getCwareId())
								&& currentTask.videoId.equals(task.getVideoId())) {
							service.downloadTasks.remove(currentTask);
							break;
						}
					}
					// The one-second pause is inside the try; an interrupt is printed and the loop
					// goes on.
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The queue is read again on every pass.
			queue = DownloadManager.getTaskQueue();
		}
		// stopSelf leads to onDestroy, which cancels whatever is still queued.
		service.stopSelf();
	}
}
