/*
 * Lists the courseware of the current course, and opens a tapped item's download list. Each row
 * shows the item's name and the number of its videos already downloaded. onCreate takes bought or
 * free courseware from CwareCache according to PageExtra.isBuy() and binds it to a two-line
 * ArrayAdapter that asks DownloadDb for the count every time a row is drawn. When the cache yields
 * nothing, a CourseListAdapter load appends into the same list. onRestart redraws the rows so that
 * counts changed on the download list screen show up on return.
 */
package com.obdera.g12e.math.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.frame.cwarepackage.download.db.DownloadDb;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.adapter.CourseListAdapter;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.course.ui.loader.CwareCache;
import com.obdera.g12e.math.user.util.DataTypeHelper.DataType;

import java.util.List;

/**
 * 下载课程: 当前课程的课件及各自已下载的视频数,点击进入该课件的视频下载列表
 */
public class DownloadDetailActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Both the adapter and onItemClick use this one list instance, so a list position maps
	 * straight to a courseware entry, and rows added by the loader appear without a new adapter.
	 */
	private List<CwareInfo> cwares;
	private ArrayAdapter<CwareInfo> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list_layout);
		((TextView) findViewById(R.id.download_title)).setText(R.string.download_title);
		CwareCache cache = new CwareCache(this);
		cwares = PageExtra.isBuy() ? cache.getCwares() : cache.getFreeCwares();
		// The single DownloadDb is captured by the row binder; counts are queried on each bind,
		// not stored.
		final DownloadDb downloadDb = new DownloadDb();
		adapter = new ArrayAdapter<CwareInfo>(this, android.R.layout.simple_list_item_2, android.R.id.text1,
				cwares) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates or reuses simple_list_item_2 and writes toString() into
				// text1; both text views are overwritten below.
				View view = super.getView(position, convertView, parent);
				CwareInfo cware = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(cware.getName());
				((TextView) view.findViewById(android.R.id.text2)).setText(getString(
						R.string.download_count, downloadDb.countDownloaded(cware.getCwareId())));
				return view;
			}
		};
		ListView list = (ListView) findViewById(R.id.download_list);
		// The empty view is shown while cwares has no rows, including during the network load
		// below.
		list.setEmptyView(findViewById(R.id.download_empty));
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// The network load starts only when the cache returned no rows; its success callback adds
		// into cwares, which the adapter wraps, so notifyDataSetChanged is enough to show them.
		if (cwares.isEmpty())
			new CourseListAdapter(this, PageExtra.isBuy() ? DataType.Cware : DataType.Free_Cware) {
				@Override
				public void onLoadSuccess() {
					cwares.addAll(getData());
					adapter.notifyDataSetChanged();
				}
			}.load();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Redrawing reruns countDownloaded for each visible row after the user returns from
		// downloading.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes cwares directly, which holds because the adapter is backed by this
		// same list.
		CwareInfo cware = cwares.get(position);
		Intent intent = new Intent(this, DownLoadListActivity.class);
		Bundle bundle = new Bundle();
		// These four extra keys are passed exactly as written, so renaming one here must be
		// matched in the receiving activity.
		bundle.putString("classTitle", cware.getName());
		bundle.putString("cwareID", cware.getCwareId());
		bundle.putString("cwareurl", cware.getCwareUrl());
		bundle.putString("cwid", cware.getCwId());
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
