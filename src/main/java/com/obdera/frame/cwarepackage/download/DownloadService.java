/*
 * Android service that drives downloads: onCreate registers its receivers and starts a
 * DownloadQueueRunner thread, which calls startNextDownload for each queued item.
 * startNextDownload gets the save path from DownloadDb, checks space and starts a DownloadTask.
 * The task's messages return through DownloadEventHandler on the thread that ran onCreate, which
 * updates the database and the notification and broadcasts them again. The cmd values sent are 0
 * all cancelled, -1 failed, 5 progress, 6 all bytes received, 7 post-processing failed and 8
 * finished; cmd 4 comes in to stop one task. CancelReceiver handles cmd 4 and PauseReceiver
 * handles "pauseFileDownloader".
 */
package com.obdera.frame.cwarepackage.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.obdera.R;
import com.obdera.frame.cwarepackage.download.data.DownloadItem;
import com.obdera.frame.cwarepackage.download.db.DownloadDb;
import com.obdera.frame.player.paper.PaperDownloader;
import com.obdera.lib.util.FileUtil;
import com.obdera.lib.util.PhoneUtil;
import com.obdera.lib.util.StringUtil;
import com.obdera.lib.widget.ProgressNotification;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs queued course downloads one at a time and relays task events as
 * "com.obdera.frame.downloadUpdate" broadcasts whose "cmd" extra names the event.
 */
public class DownloadService extends Service {
	private Context context;
	private String currentTitle;
	private DownloadEventHandler handler;
	private String deviceId;
	private CancelReceiver cancelReceiver;
	private PauseReceiver pauseReceiver;
	private BroadcastReceiver connectivityReceiver;
	/**
	 * Starts at 4, so the first progress message raises it to 5 and writes the size to the
	 * database at once; after that, every fifth message writes it.
	 */
	private int progressCounter = 4;
	private ProgressNotification progressNotifier;
	private DownloadDb downloadDb;

	/**
	 * Package-visible so the runner thread can remove finished tasks.
	 */
	List<DownloadTask> downloadTasks;

	public DownloadService() {
		connectivityReceiver = new ConnectivityReceiver(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.context = this;

		this.cancelReceiver = new CancelReceiver();
		this.pauseReceiver = new PauseReceiver();
		this.handler = new DownloadEventHandler();
		// The runner thread adds and removes tasks while the main thread iterates them.
		this.downloadTasks = new CopyOnWriteArrayList<DownloadTask>();
		this.deviceId = PhoneUtil.getDeviceId(context);
		// Taken from DownloadManager, so a CwareDownloader must have been constructed before the
		// service is created; otherwise this is null.
		this.downloadDb = DownloadManager.getDownloadDb();
		this.progressNotifier = ProgressNotification.create(context, "下载",
				R.drawable.ic_launcher);
		registerReceivers();
		// The runner is started only here; later startService calls do not start another one.
		new Thread(new DownloadQueueRunner(this)).start();
	}

	@Override
	public void onDestroy() {
		// Stops the tasks and clears the queue before the receivers are unregistered.
		cancelAllDownloads();
		unregisterReceiver(cancelReceiver);
		unregisterReceiver(pauseReceiver);
		unregisterReceiver(connectivityReceiver);
		cancelReceiver = null;
		connectivityReceiver = null;
		downloadDb = null;
		super.onDestroy();
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obdera.frame.downloadUpdate");
		register(cancelReceiver, filter);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		register(connectivityReceiver, intentFilter);

		IntentFilter pauseFilter = new IntentFilter();
		pauseFilter.addAction("pauseFileDownloader");
		register(pauseReceiver, pauseFilter);
	}

	// Android 13+ needs an export flag; these broadcasts come from the app itself or the system.
	private void register(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	final void startNextDownload() {
		DownloadItem currentTask = DownloadManager.getCurrentTask();

		if (currentTask != null) {
			int taskIndex = currentTask.getIndex();
			String downloadUrl = currentTask.getUrl();
			currentTitle = currentTask.getTitle();
			String savePath = downloadDb.getSavePath(currentTask.getCwareId(),
					currentTask.getVideoId());
			// The stored path may point at the encrypted file; cutting at the last "/" gives its
			// folder. Example: "/s/c1/v/videofile.dat" becomes "/s/c1/v".
			if (savePath.contains("videofile.dat")) {
				savePath = savePath.substring(0,
						savePath.lastIndexOf("/"));
			}

			// The directory is created before the emptiness check.
			FileUtil.createDir(savePath);
			if (StringUtil.isEmpty(savePath) || StringUtil.isEmpty(downloadUrl)) {
				onDownloadFailed(currentTask.getCwareId(), currentTask.getVideoId(), taskIndex);
			} else {
				// hasEnoughSpace also checks the network, so no network, wifi-only or a full disk
				// cancels every queued download, not just this one.
				if (!DownloadHelper.hasEnoughSpace(context, savePath)) {
					cancelAllDownloads();
				} else {
					String fileName = "";
					// For .mp4 a PaperDownloader is also started with the cware url, and the
					// DownloadTask below still runs with the name videofile.mp4; a URL with
					// neither extension keeps an empty file name.
					if (downloadUrl.contains(".mp4")) {
						new PaperDownloader(context, currentTask.getCwareId(), currentTask.getCwareUrl(),
								currentTask.getVideoId(), savePath, deviceId).start();
						fileName = "videofile.mp4";
					} else if (downloadUrl.contains(".zip")) {
						// A relative zip path gets a fixed http host put in front of it.
						if (!downloadUrl.contains("http://") && !downloadUrl.contains("https://")) {
							downloadUrl = "http://zip.media-host.example" + downloadUrl;
						}
						fileName = "videofile.zip";
					}
					DownloadTask downloadTask = new DownloadTask(taskIndex,
							currentTask.getCwareId(), currentTask.getVideoId(), downloadUrl,
							savePath, fileName, 4,
							handler, context, deviceId, downloadDb);
					// Added before start so CancelReceiver and onDownloadFailed can find the task
					// while it runs.
					downloadTasks.add(downloadTask);
					try {
						downloadTask.start();
					} catch (Exception e) {
						e.printStackTrace();
						if (downloadTask != null) {
							downloadTask.release();
						}
						onDownloadFailed(currentTask.getCwareId(), currentTask.getVideoId(), taskIndex);
					}
				}
			}
		}
	}

	final void cancelAllDownloads() {
		List<DownloadItem> queue = DownloadManager.getTaskQueue();
		// With an empty queue nothing happens, and no cmd 0 is sent; the running item counts here
		// because the runner does not remove it from the queue until startNextDownload returns.
		if (queue != null && queue.size() > 0) {
			if (DownloadManager.getCurrentTask() != null
					&& this.downloadTasks != null) {
				for (DownloadTask downloadTask : downloadTasks) {
					downloadTask.setStopped(true);
				}
			}
			// Stopped tasks stay in downloadTasks; the runner then finds the queue empty and stops
			// the service.
			DownloadManager.clearTasks();
			Intent intent = new Intent();
			intent.setAction("com.obdera.frame.downloadUpdate");
			intent.putExtra("cmd", 0);
			sendBroadcast(intent);
		}
	}

	/**
	 * Flags every task with this cware id and video id as stopped, removes the notification, and
	 * broadcasts cmd -1 with the index.
	 */
	private void onDownloadFailed(String cwareId, String videoId, int taskIndex) {
		if (downloadTasks != null) {
			for (DownloadTask downloadTask : downloadTasks) {
				if (downloadTask.getCwareId().equals(cwareId)
						&& downloadTask.videoId.equals(videoId)) {
					downloadTask.setStopped(true);
				}
			}
		}
		progressNotifier.cancel();
		Intent intent = new Intent();
		intent.setAction("com.obdera.frame.downloadUpdate");
		intent.putExtra("cmd", -1);
		intent.putExtra("cwareID", cwareId);
		intent.putExtra("index", taskIndex);
		sendBroadcast(intent);
	}

	final class CancelReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This receiver also gets the service's own broadcasts of the same action; the default
			// of -1 and the check for 4 make it ignore them.
			int cmd = intent.getIntExtra("cmd", -1);
			if (cmd == 4) {
				String cwareID = intent.getStringExtra("cwareID");
				int index = intent.getIntExtra("index", -1);
				if (downloadTasks != null) {
					for (DownloadTask task : downloadTasks) {
						if (task.getCwareId().equals(cwareID)
								&& task.getTaskIndex() == index) {
							// A task whose post-processing already succeeded is skipped; only the
							// first unfinished match is stopped.
							if (!task.isDownloadSucceeded()) {
								task.setStopped(true);
								break;
							}
						}
					}
				}
			}
		}
	}

	class PauseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast of this action cancels every queued download.
			cancelAllDownloads();
		}
	}

	private class DownloadEventHandler extends Handler {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			// Every map carries cwareID, index and videoId, put there by
			// DownloadTask.sendProgressMessage.
			Map<String, Object> data = (Map<String, Object>) msg.obj;
			String cwareID = (String) data.get("cwareID");
			int index = (Integer) data.get("index");
			String videoId = (String) data.get("videoId");
			switch (msg.what) {
			case -1:
				onDownloadFailed(cwareID, videoId, index);
				break;
			case 5:
				int downloadSize = (Integer) data.get("downloadSize");
				int size = (Integer) data.get("size");
				int percent = (Integer) data.get("percent");
				progressNotifier.update(percent, currentTitle);
				// Progress that reaches the full size counts as finished: the row is marked
				// downloaded and broadcast as cmd 8, not cmd 5.
				if (downloadSize >= size) {
					downloadDb.markDownloaded(cwareID, videoId);
					intent.setAction("com.obdera.frame.downloadUpdate");
					intent.putExtra("cmd", 8);
					intent.putExtra("cwareID", cwareID);
					intent.putExtra("index", index);
					sendBroadcast(intent);
				} else {
					// This assumes a current task is set while progress arrives.
					DownloadManager.getCurrentTask().setDownloadedSize(downloadSize);
					// Example: the counter goes from 4 to 5, the size is written and the counter
					// resets to 0; the next four messages bring it to 1–4 and skip the write, and
					// the fifth writes again.
					progressCounter++;
					if (progressCounter > 4) {
						downloadDb.updateDownloadSize(cwareID, videoId, downloadSize);
						progressCounter = 0;
					}
					intent.setAction("com.obdera.frame.downloadUpdate");
					intent.putExtra("cmd", 5);
					intent.putExtra("cwareID", cwareID);
					intent.putExtra("index", index);
					intent.putExtra("downloadSize", downloadSize);
					intent.putExtra("size", size);
					intent.putExtra("percent", percent);
					sendBroadcast(intent);
				}
				break;
			case 6:
				intent.setAction("com.obdera.frame.downloadUpdate");
				intent.putExtra("cmd", 6);
				intent.putExtra("cwareID", cwareID);
				intent.putExtra("index", index);
				sendBroadcast(intent);
				break;
			case 7:
				DownloadTask currentTask;
				if (downloadTasks != null) {
					Iterator<DownloadTask> iterator = DownloadService.this.downloadTasks
							.iterator();
					while (iterator.hasNext()) {
						currentTask = iterator.next();
						if (currentTask.getCwareId().equals(cwareID)
								&& currentTask.videoId.equals(videoId)) {
							// The iterator of a CopyOnWriteArrayList is a snapshot, so removing
							// inside the loop is allowed, and every match is removed.
							downloadTasks.remove(currentTask);
						}
					}
				}
				intent.setAction("com.obdera.frame.downloadUpdate");
				intent.putExtra("cmd", 7);
				intent.putExtra("cwareID", cwareID);
				intent.putExtra("index", index);
				sendBroadcast(intent);
				break;
			case 8:
				// Only message 8 marks the row downloaded and removes the notification; message 7
				// leaves the row as it is.
				downloadDb.markDownloaded(cwareID, videoId);
				progressNotifier.cancel();
				intent.setAction("com.obdera.frame.downloadUpdate");
				intent.putExtra("cmd", 8);
				intent.putExtra("cwareID", cwareID);
				intent.putExtra("index", index);
				sendBroadcast(intent);
				break;
			}
		}
	}

}
