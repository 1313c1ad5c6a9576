/*
 * Shows the videos of one lecture with their download state and lets the user start, pause, resume
 * or delete each download. Videos come from CwareVideoStore, or from a server request when none
 * are stored. Each video becomes a Cware whose list index is also the position passed to the
 * downloader. States are read from DownloadDb, and a receiver registered between onResume and
 * onPause updates rows as downloads report.
 */
package com.obdera.g12e.math.download.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.frame.cwarepackage.Cware;
import com.obdera.frame.cwarepackage.download.CwareDownloader;
import com.obdera.frame.cwarepackage.download.DownloadHelper;
import com.obdera.frame.cwarepackage.download.db.DownloadDb;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConstants;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.adapter.CourseVideoAdapter;
import com.obdera.g12e.math.course.data.CwareVideoStore;
import com.obdera.g12e.math.course.entity.CwareVideo;
import com.obdera.g12e.math.user.util.DataTypeHelper.DataType;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个课件(bundle: classTitle, cwareID, cwareurl, cwid)的视频及其下载状态;
 * 点击下载/暂停/继续,长按删除;未购买课程时收费视频不下载
 */
public class DownLoadListActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private String cwareId;
	/**
	 * cwares and frees are parallel lists filled only by addVideos, so position i in the list
	 * view, in cwares and in frees refers to the same video.
	 */
	private final List<Cware> cwares = new ArrayList<Cware>();
	private final List<String> frees = new ArrayList<String>();
	private CwareDownloader downloader;
	private DownloadDb downloadDb;
	private ArrayAdapter<Cware> adapter;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras give cmd -2 and index -1, which match no branch below and fail the
			// index check.
			int cmd = intent.getIntExtra("cmd", -2);
			int index = intent.getIntExtra("index", -1);
			// cmd 0 applies to every lecture: the waiting queue is dropped and all rows are
			// reloaded, before any cwareID check.
			if (cmd == 0) {
				downloader.getWaitingList().clear();
				refreshStates();
				return;
			}
			// Other commands only touch this lecture, and the index must lie within cwares; with 3
			// videos an index of 3 is ignored.
			if (!cwareId.equals(intent.getStringExtra("cwareID")) || index < 0 || index >= cwares.size())
				return;
			Cware cware = cwares.get(index);
			// The row is set to state 3 and its sizes are updated, so stateText can show the
			// percent.
			if (cmd == 5) {
				cware.setDownloadState(3);
				cware.setDownloadedSize(intent.getIntExtra("downloadSize", 0));
				cware.setFileSize(intent.getIntExtra("size", 0));
			} else if (cmd == 8 || cmd == 7 || cmd == -1) {
				downloader.removeWaiting(index);
				downloadDb.loadState(cwareId, cware);
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list_layout);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		cwareId = bundle.getString("cwareID");
		String cwareUrl = bundle.getString("cwareurl");
		((TextView) findViewById(R.id.download_title)).setText(bundle.getString("classTitle"));
		downloadDb = new DownloadDb();
		downloader = new CwareDownloader(this, PageExtra.getSubjectId(), cwareId, cwareUrl, downloadDb);
		downloader.setSid(PageExtra.getSid());
		List<?> videos = new CwareVideoStore(this).getVideos(cwareId, AppConstants.CWARE_TYPE, PageExtra.getUid());
		addVideos(videos, cwareUrl);
		adapter = new ArrayAdapter<Cware>(this, android.R.layout.simple_list_item_2, android.R.id.text1,
				cwares) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				Cware cware = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(cware.getTitle());
				((TextView) view.findViewById(android.R.id.text2)).setText(stateText(cware));
				return view;
			}
		};
		ListView list = (ListView) findViewById(R.id.download_list);
		list.setEmptyView(findViewById(R.id.download_empty));
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		// The list is requested only when nothing is stored, with cwid as the request parameter;
		// on success the loaded videos are appended and states are read again.
		if (videos.isEmpty()) {
			DataType.Video.setParams(new String[] { bundle.getString("cwid") });
			CourseVideoAdapter loader = new CourseVideoAdapter(this, DataType.Video) {
				@Override
				public void onLoadSuccess() {
					addVideos(getData(), cwareUrl);
					refreshStates();
				}
			};
			loader.setIds(cwareId);
			loader.startRequest();
		}
	}

	private void addVideos(List<?> videos, String cwareUrl) {
		for (Object item : videos) {
			// Non-video items are skipped so cwares and frees hold only videos and stay the same
			// length.
			if (item instanceof CwareVideo) {
				CwareVideo video = (CwareVideo) item;
				cwares.add(new Cware(video.getVideoId(), video.getVideoName(), cwareUrl));
				frees.add(video.getFree());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("com.obdera.frame.downloadUpdate");
		// From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, so only
		// broadcasts from this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, filter);
		refreshStates();
	}

	@Override
	protected void onPause() {
		unregisterReceiver(receiver);
		super.onPause();
	}

	private void refreshStates() {
		for (int i = 0; i < cwares.size(); i++) {
			Cware cware = cwares.get(i);
			downloadDb.loadState(cwareId, cware);
			// A video waiting in the queue and not yet in state 1 is shown as state 3, whatever
			// the database says.
			if (cware.getDownloadState() != 1 && downloader.getWaitingList().contains(i))
				cware.setDownloadState(3);
		}
		adapter.notifyDataSetChanged();
	}

	private String stateText(Cware cware) {
		// Multiplies as long so large sizes do not overflow int: 30000000 bytes times 100 exceeds
		// the int range, while 512 of 2048 gives 25. A file size of 0 gives 0 instead of dividing
		// by zero.
		int percent = cware.getFileSize() > 0 ? (int) (cware.getDownloadedSize() * 100L / cware.getFileSize()) : 0;
		switch (cware.getDownloadState()) {
		case 1:
			return getString(R.string.download_state_done);
		case 3:
			return getString(R.string.download_state_loading, percent);
		case 4:
			return getString(R.string.download_state_paused, percent);
		default:
			return getString(R.string.download_state_none);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cware cware = cwares.get(position);
		// Unless the item is in state 3, a video whose free flag is not "1" needs a purchased
		// course. Pausing therefore always works, but starting or resuming a paid video without a
		// purchase only shows a toast.
		if (cware.getDownloadState() != 3 && !"1".equals(frees.get(position)) && !PageExtra.isBuy()) {
			Toast.makeText(this, R.string.course_not_buy_course_video, Toast.LENGTH_SHORT).show();
			return;
		}
		switch (cware.getDownloadState()) {
		case 0:
			String dir = DownloadHelper.getDownloadDir(this);
			// With no download directory, nothing starts and no message is shown.
			if (dir == null)
				return;
			downloader.setDownloadPath(dir);
			downloader.startDownloadWithUrl(position, cware, 1);
			break;
		case 3:
			downloader.pauseDownload(position, cware);
			break;
		case 4:
			// Resuming keeps the mode the download was started with, and happens only when
			// DownloadHelper allows it.
			if (DownloadHelper.isDownloadAllowed(this))
				downloader.resumeDownload(position, cware, cware.getDownloadMode());
			break;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Cware cware = cwares.get(position);
		// Returning false leaves the long press unhandled when there is nothing to delete.
		if (cware.getDownloadState() == 0)
			return false;
		// An active download is paused and its state reread before the task is deleted.
		if (cware.getDownloadState() == 3)
			downloader.pauseDownload(position, cware);
		downloadDb.loadState(cwareId, cware);
		downloader.deleteTask(cware);
		adapter.notifyDataSetChanged();
		Toast.makeText(this, R.string.download_deleted, Toast.LENGTH_SHORT).show();
		return true;
	}
}
