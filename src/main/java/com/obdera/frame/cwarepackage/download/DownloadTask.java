/*
 * A FileDownloader subclass for one course video or archive. Its onStart and onProgress callbacks
 * turn the inherited downloadedSize, fileSize and percent into Handler messages whose maps carry
 * cwareID, index and videoId. Message 5 reports progress, -1 a stall, 6 that all bytes have
 * arrived, and 8 or 7 whether post-processing (unzip, or encryption into videofile.dat) succeeded.
 * No new 5 is sent while an earlier 5 is still waiting in the handler, which limits how many
 * updates reach the main thread. loadFromCache streams the url straight into the encrypted file.
 */
package com.obdera.frame.cwarepackage.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obdera.frame.cwarepackage.download.data.DownloadPreference;
import com.obdera.frame.cwarepackage.download.db.DownloadDb;
import com.obdera.frame.cwarepackage.util.ZipUtil;
import com.obdera.frame.downloader.FileDownloader;
import com.obdera.lib.crypto.FileCipher;
import com.obdera.lib.util.FileUtil;
import com.obdera.lib.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件下载任务。
 * 
 */
public class DownloadTask extends FileDownloader {

	/**
	 * Public, because DownloadService and DownloadQueueRunner read it directly.
	 */
	public String videoId;
	private String cwareId;
	private int taskIndex;
	private Handler progressHandler;
	private Map<String, Object> progressData = null;
	/**
	 * Set to true only after unzip or encryption succeeds; CancelReceiver reads it.
	 */
	private boolean downloadSucceeded = false;
	/**
	 * Counts the progress calls that passed the pending-message check since downloadedSize last
	 * grew.
	 */
	private int stalledCount = 0;
	private int lastPercent = 0;
	private int maxDownloadedSize = 0;
	private DownloadDb downloadDb;

	public DownloadTask(int taskIndex, String cwareId, String videoId,
			String url, String savePath, String saveName, int progressStep,
			Handler handler, Context context, String deviceId,
			DownloadDb downloadDb) {

		this.context = context;
		this.taskIndex = taskIndex;
		this.cwareId = cwareId;
		this.videoId = videoId;
		this.progressHandler = handler;
		this.url = url;
		this.savePath = savePath;
		this.fileName = saveName;
		this.progressStep = progressStep;
		this.deviceId = deviceId;
		this.downloadDb = downloadDb;

	}

	/**
	 * Sets only url, savePath and deviceId, the fields loadFromCache reads.
	 */
	public DownloadTask(String url, String savePath, String deviceId) {
		this.url = url;
		this.savePath = savePath;
		this.deviceId = deviceId;
	}

	public String getCwareId() {
		return cwareId;
	}

	public int getTaskIndex() {
		return taskIndex;
	}

	@Override
	public void onStart() {
		// Stores the total size in the database before the first progress message.
		downloadDb.updateFileSize(cwareId, videoId, fileSize);
		if (!progressHandler.hasMessages(5)) {
			progressData = new HashMap<String, Object>();
			progressData.put("downloadSize", downloadedSize);
			progressData.put("size", getFileSize());
			progressData.put("percent", percent);
			sendProgressMessage(progressData, 5);
		}
	}

	@Override
	public void onProgress() throws Exception {
		// 下载进度
		if (downloadedSize > maxDownloadedSize) {
			// Any growth in size resets the stall count.
			stalledCount = 0;
			maxDownloadedSize = downloadedSize;
			// The stall check compares with the percent at the last growth; never set, it fired only at 0 %.
			lastPercent = percent;
		}
		// When stopped, only running is cleared; the completion check below still runs.
		if (!stopped) {
			if (!progressHandler.hasMessages(5)
					&& percent < 100) {
				stalledCount++;
				progressData = new HashMap<String, Object>();
				// Example: if the size does not grow through more than 50 message-sending calls
				// while percent stays at, say, 37, message -1 is sent and the task stops.
				if (lastPercent == percent && stalledCount > 50) {
					sendProgressMessage(progressData, -1);
					running = false;
					setStopped(true);
				} else {
					progressData.put("downloadSize", downloadedSize);
					progressData.put("size", getFileSize());
					progressData.put("percent", percent);
					sendProgressMessage(progressData, 5);
				}

			}
		} else {
			running = false;
		}

		// Full size reached: send 6, then post-process. Zip archives are unzipped. Other files are
		// encrypted into videofile.dat beside the download, and once that succeeds the plain file is
		// deleted. The result picks message 8 or 7.
		if (downloadedSize >= getFileSize()) {
			progressData = new HashMap<String, Object>();
			progressData.put("downloadSize", downloadedSize);
			progressData.put("size", getFileSize());
			sendProgressMessage(progressData, 6);
			// An archive is recognised by ".zip" anywhere in the URL.
			if (url.contains(".zip")) {
				downloadSucceeded = ZipUtil
						.unzip(saveFile.getAbsolutePath(),
								cwareId, deviceId);
			} else {
				// The name videofile.dat matches what startNextDownload removes from stored paths.
				File file = new File(saveFile.getParent(), "videofile.dat");
				try {
					InputStream in = new FileInputStream(saveFile);
					try {
						if (FileCipher.encrypt(in, file, deviceId)) {
							// The key is stored under cwareId plus the encoded videoId, with
							// deviceId as the value.
							DownloadPreference.getInstance()
									.putVideoKey(
											cwareId + StringUtil.encode(videoId),
											deviceId);
							downloadSucceeded = true;
						}
					} finally {
						in.close();
					}
					// A failed encryption keeps the plain file and reports 7.
					if (downloadSucceeded)
						FileUtil.deleteFile(saveFile.getAbsolutePath());
				} catch (Exception e) {
					// Any exception leaves downloadSucceeded false, which leads to message 7.
					e.printStackTrace();
				}
			}

			// Both branches stop the task; only the message number differs.
			if (downloadSucceeded) {
				progressData = new HashMap<String, Object>();
				sendProgressMessage(progressData, 8);
				running = false;
				this.setStopped(true);
			} else {
				progressData = new HashMap<String, Object>();
				sendProgressMessage(progressData, 7);
				running = false;
				this.setStopped(true);
			}

		}
	}

	/**
	 * Null data sends nothing; otherwise the identifying keys are added to the map, so every
	 * handler case can read them.
	 */
	private void sendProgressMessage(Map<String, Object> data, int what) {
		if (data != null) {
			Message msg = new Message();
			msg.what = what;
			data.put("cwareID", cwareId);
			data.put("index", taskIndex);
			data.put("videoId", videoId);
			msg.obj = data;
			progressHandler.sendMessage(msg);
		}
	}

	public boolean isDownloadSucceeded() {
		return downloadSucceeded;
	}

	public boolean loadFromCache() throws Exception {
		boolean success = false;
		// Returns false when connect fails; otherwise it writes savePath/videofile.dat with no
		// database update and no handler messages.
		if (connect(url)) {
			File file = new File(savePath, "videofile.dat");
			InputStream in = connection.getInputStream();
			if (in != null) {
				try {
					success = FileCipher.encrypt(in, file, deviceId);
				} finally {
					in.close();
				}
			}
		}
		return success;
	}
}
