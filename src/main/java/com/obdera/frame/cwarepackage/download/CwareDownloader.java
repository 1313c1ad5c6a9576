/*
 * Manages the downloads of one course package: each instance is bound to one cware id, cware url,
 * subject id and DownloadDb. It turns start, pause, resume and delete requests on a Cware item
 * into DownloadDb rows, DownloadItem entries in the shared DownloadManager queue, and a start of
 * DownloadService. Construction also hands the DownloadDb to DownloadManager and refills the
 * waiting list with the indexes already queued for this cware id. The state written to the Cware
 * is 3 on start or resume, 4 on pause and 0 on delete. Mode 1 picks the default address; any other
 * mode picks the backup or online address, depending on the backup-IP preference.
 */
package com.obdera.frame.cwarepackage.download;

import android.content.Context;
import android.content.Intent;

import com.obdera.frame.cwarepackage.Cware;
import com.obdera.frame.cwarepackage.download.data.DownloadItem;
import com.obdera.frame.cwarepackage.download.data.DownloadPreference;
import com.obdera.frame.cwarepackage.download.db.DownloadDb;
import com.obdera.frame.downloader.BaseDownloader;
import com.obdera.lib.util.FileUtil;
import com.obdera.lib.util.StringUtil;
import com.obdera.lib.widget.ToastUtil;

import java.io.File;

/**
 * 单个下载任务的管理类
 * 
 * 
 */
public class CwareDownloader extends BaseDownloader<Integer, Cware> {

	private String subjectId;
	private String cwareUrl;
	private String cwareId;
	private DownloadDb downloadDb;
	public CwareDownloader(Context context, String subjectId, String cwareID,
			String cwareUrl, DownloadDb downloadDb) {
		this.context = context;
		this.subjectId = subjectId;
		this.cwareId = cwareID;
		this.cwareUrl = cwareUrl;
		this.downloadDb=downloadDb;
		// DownloadManager keeps a single static DownloadDb, so the most recent constructor call
		// sets it for every downloader and for the service.
		DownloadManager.setDownloadDb(downloadDb);
		// Refills the waiting list from the shared queue, so tasks queued earlier for the same
		// cware id still count as waiting.
		DownloadManager.collectTaskIndexes(this.getWaitingList(), cwareID);
	}

	/**
	 * Copies the urls, ids, mode and title into a DownloadItem, appends it to the shared queue and
	 * marks the index waiting.
	 */
	protected void enqueueDownload(int taskIndex, Cware cware) {
		DownloadItem downloadItem = new DownloadItem();
		downloadItem.setCwareUrl(cwareUrl);
		downloadItem.setCwareId(cwareId);
		downloadItem.setIndex(taskIndex);
		downloadItem.setDownloadMode(cware.getDownloadMode());
		downloadItem.setVideoId(cware.getVideoId());
		downloadItem.setTitle(cware.getTitle());
		downloadItem.setUrl(cware.getDownloadUrl());
		DownloadManager.enqueueTask(downloadItem);
		this.addWaiting(Integer.valueOf(taskIndex));

		// The service is started only after the item is in the queue, because its runner thread
		// exits once the queue is empty; if the service is already running, its runner sees the
		// new item on its next loop.
		Intent intent = new Intent(context, DownloadService.class);
		context.startService(intent);
	}

	/**
	 * 删除下载的任务
	 */
	public void deleteTask(Cware cware) {
		// A null cware does nothing at all.
		if (cware != null) {
			String unZipPath = cware.getUnzipPath();
			if (StringUtil.isNotEmpty(unZipPath)) {
				FileUtil.deleteDir(unZipPath);
			}
			// The database row is removed even when there was no unzip path to delete.
			downloadDb.deleteVideo(cwareId, cware.getVideoId());
			cware.setDownloadState(0);
		}
	}
	/**
	 * 开始下载
	 */
	public void startDownloadWithUrl(int taskIndex, Cware cware,
			int downloadMode) {
		// For mode 1 this is the ready default download URL; if that is empty, it is built from
		// the default url plus the sid.
		String downloadURL = getUrlByMode(cware, downloadMode); 
		if (StringUtil.isEmpty(downloadURL)) {
			ToastUtil.show(context, "下载地址是空的，请与客服联系");
		} else {
			cware.setDownloadUrl(downloadURL);
			cware.setDownloadMode(downloadMode);
			String videoId = cware.getVideoId();
			// A database row is added only when no unzip path exists yet. Example: downloadPath
			// "/sdcard/dl" and cwareId "c1" give "/sdcard/dl/c1/" followed by the encoded videoId.
			if (StringUtil.isEmpty(cware.getUnzipPath())) {
				String savePath = super.downloadPath + File.separator + cwareId
						+ File.separator + StringUtil.encode(videoId);
				downloadDb.addVideo(cwareId,
						videoId, downloadMode,
						subjectId, savePath);
			}
			enqueueDownload(taskIndex, cware);
			// State 3 is set only after enqueueing; with an empty URL the state is left unchanged.
			cware.setDownloadState(3);
		}
	}
	/**
	 * 暂停视频下载
	 * 
	 * @param index
	 *            当前课件的索引
	 * @param cware
	 *            当前课件
	 */
	public void pauseDownload(int index, Cware cware) {
		// Only the task that is downloading right now gets the cmd 4 broadcast, which
		// DownloadService's CancelReceiver handles, and has its downloaded size saved.
		DownloadItem current = DownloadManager.getCurrentTask();
		if (current != null && current.getCwareId().equals(cwareId)
				&& current.getIndex() == index) {
			Intent cIntent = new Intent();
			cIntent.putExtra("cmd", 4);
			cIntent.putExtra("cwareID", cwareId);
			cIntent.putExtra("index", index);
			cIntent.setAction("com.obdera.frame.downloadUpdate");
			context.sendBroadcast(cIntent);
			downloadDb.updateDownloadSize(cwareId, 
					cware.getVideoId(), cware.getDownloadedSize());
		}
		// Runs in both cases, so a paused waiting task is dropped from the queue and is not picked
		// up again until it is resumed.
		DownloadManager.removeTask(cwareId, index);
		this.removeWaiting(Integer.valueOf(index));
		cware.setDownloadState(4);
	}

	/**
	 * 重新开始下载
	 */
	public void resumeDownload(int index, Cware cware, int downloadMode) {
		// Only a paused task (state 4) is enqueued again, and the URL is chosen with the mode
		// stored on the cware, not the downloadMode argument; any other state is just set to 3.
		if (cware.getDownloadState() == 4) {
			String downloadURL = getUrlByMode(cware, cware.getDownloadMode());
			if (StringUtil.isEmpty(downloadURL)) {
				ToastUtil.show(context, "下载地址是空的，请与客服联系");
				return;
			}
			cware.setDownloadUrl(downloadURL);
			enqueueDownload(index, cware);
		}	
		cware.setDownloadState(3);
	}

	/**
	 * 获取视频的播放地址
	 */
	protected String getPreferredUrl(Cware cware) {
		// Prefers the ready download URL; otherwise builds one from the default url. If both are
		// empty, the empty value is returned as it is.
		String url = cware.getDefaultDownloadUrl();
		if (StringUtil.isEmpty(url)) {
			url = cware.getDefaultUrl();
			if (StringUtil.isNotEmpty(url)) {
				url = UrlBuilder.buildUrl(url, super.sid);
			}
		}
		return url;
	}

	/**
	 * 获取视频的在线地址
	 */
	protected String getStreamUrl(Cware cware) {
		String url = cware.getOnlineDownloadUrl();
		if (StringUtil.isEmpty(url)) {
			url = cware.getOnlineUrl();
			if (StringUtil.isNotEmpty(url)) {
				url = UrlBuilder.buildUrl(url, super.sid);
			}
		}
		return url;
	}

	/**
	 * 获取视频备份地址
	 */
	protected String getBackupUrl(Cware cware) {
		// Fallback chain: backup download URL, then the backup url built with the sid, then the
		// whole stream URL chain.
		String url = cware.getBackupDownloadUrl();
		if (StringUtil.isEmpty(url)) {
			url = cware.getBackupUrl();
			if (StringUtil.isNotEmpty(url)) {// 如果没有备份地址,返回在线地址
				url = UrlBuilder.buildUrl(url, super.sid);
			} else {
				url = getStreamUrl(cware);
			}
		}
		return url;
	}

	/**
	 * 根据下载模式获取不同的下载地址
	 * 
	 * @param cware
	 *            课件包对象
	 * @param downloadMode
	 *            获取模式
	 */
	protected String getUrlByMode(Cware cware, int downloadMode) {
		if (downloadMode == 1) {
			// 默认地址
			return getPreferredUrl(cware);
		} else {
			// Only the value "1" enables the backup address; any other value, null included, uses
			// the stream address.
			String backIP = DownloadPreference.getInstance().getBackupIpFlag();
			// 开启备用IP
			if ("1".equals(backIP)) {
				return getBackupUrl(cware);
			} else {
				// 在线地址
				return getStreamUrl(cware);
			}
		}
	}
}
