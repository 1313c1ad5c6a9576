/*
 * Shows the cware list of the current course: users who bought it get the full list, others only
 * free cwares, both read first from the local cache. A non-empty cached list is shown at once and
 * reloaded from the network only when the cache reports its key needs an update; an empty cache
 * loads from the network, or shows an error page when offline. A network load replaces the list
 * adapter with a CwareListCallback. List taps, pull-to-refresh and retry are wired in
 * bindListeners.
 */
package com.obdera.g12e.math.course.ui;

import android.content.Intent;
import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.adapter.CourseListAdapter;
import com.obdera.g12e.math.course.entity.CwareInfo;
import com.obdera.g12e.math.course.stat.CourseStatRecorder;
import com.obdera.g12e.math.course.ui.loader.CwareCache;
import com.obdera.g12e.math.course.view.CwareListView;
import com.obdera.g12e.math.user.ui.BaseInjectActivity;
import com.obdera.g12e.math.user.util.DataTypeHelper.DataType;
import com.obdera.g12e.math.user.view.BaseView;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.XListView;

import java.util.List;

/**
 * 课件列表
 * 
 */
public class CwareActivity extends BaseInjectActivity{

	List<CwareInfo> cwareList;
	private CourseListAdapter listAdapter;	
	CwareCache cacheHelper;
	XListView listView;

	@Override
	protected BaseView createView() {
		// Assigned here, before init uses it.
		cwareView = new CwareListView();
		return cwareView;
	}
	
	CwareListView cwareView;
	
	@Override
	protected void init() {
		cacheHelper = new CwareCache(context);
		cwareView.setTitle("小学数学思维训练");
		listView = cwareView.prepareListView();
		new CourseStatRecorder(this).recordCwareVisit();
	}
	
	@Override
	protected void loadData() {
		// The bought flag picks both the cache source and the data type used for keys and loading.
		if (PageExtra.isBuy()) 
			showCwares(cacheHelper.getCwares(), DataType.Cware);
		else
			showCwares(cacheHelper.getFreeCwares(), DataType.Free_Cware);		
	}

	private void showCwares(List<CwareInfo> courses, DataType type) {
		if ((courses != null) && !courses.isEmpty()) {
			saveAndLoad(courses, type);
		} else {
			checkNetwork(type);
		}
	}
	
	private void saveAndLoad(List<CwareInfo> courses, DataType type) {
		setCwares(courses);
		// The key is the type prefix plus the course id; when needsUpdate is true the cached list
		// stays visible while a reload starts.
		String key = dataTypeHelper.getKeyPrefix(type) + PageExtra.getCourseId();
		boolean stored = cacheHelper.needsUpdate(key);
		if (stored) {
			loadCwareList(type);
		}
	}
	
	void setCwares(List<CwareInfo> cwares) {
		this.cwareList = cwares;
		this.listAdapter = new CourseListAdapter(cwareList);
		this.listAdapter.setCached(true);
		listView.setAdapter(listAdapter);
	}
	
	private void checkNetwork(DataType type) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			loadCwareList(type);
		} else {
			showLoadError(R.string.global_no_internet, true);
		}
	}
	
	final void loadCwareList(DataType type) {
		listView.startRefresh();
		// The callback becomes the adapter, marked not cached, and starts its own load.
		CwareListCallback callback = new CwareListCallback(this, context, type, type);
		this.listAdapter = callback;
		this.listAdapter.setCached(false);
		this.listAdapter.load();
	}
	
	void showLoadError(int stringId, boolean force) {
		showToast(stringId);
		cwareView.setErrorShown(force);
		// Only the empty-cware message is shown as is; every other id gets a generic load-failure
		// text.
		if (stringId == R.string.course_cware_empty) {
			cwareView.getLoadErrLayout().setErrText(stringId);
		} else {
			cwareView.getLoadErrLayout().setErrText(
					"很抱歉,数据加载失败,请稍后重试");
		}
	}

	@Override
	protected void bindListeners() {
		cwareView.bindTitleBar(this);
		cwareView.setRetryListener(new CwareRetryClickListener(this));
		listView.setOnItemClickListener(new CwareItemClickListener(this));
		
		listView.setRefreshListener(new CwareRefreshListener(this),
				new String[] { PageExtra.getUid()
						+ PageExtra.getCourseId()
						+ 1101 });
	}

	void openVideo(CwareInfo cware) {
		Intent i = new Intent(this, VideoActivity.class);
		i.putExtra("cware_extra", cware);
		startActivity(i);
	}
	
	@Override
	public void onClick(View view) {
		// Only the left title button is handled; it closes the screen.
		if (view.getId() == R.id.leftButton) 
			finish();
	}
}
