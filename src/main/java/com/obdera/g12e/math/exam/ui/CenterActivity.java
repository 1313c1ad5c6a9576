/*
 * Shows the exam centers of the current course and user. It first shows the centers stored by
 * ExamDao, then refreshes them from the server when a network is connected. showCenters reloads
 * the centers from the database and rebuilds the names list that backs the adapter. loadCenters
 * builds the request URL from config, saves the JSON response through the dao, and then calls
 * showCenters again. Tapping a row passes the matching ExamCenterInfo to PaperActivity.
 */
package com.obdera.g12e.math.exam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.exam.dao.ExamDao;
import com.obdera.g12e.math.exam.entity.ExamCenterInfo;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.util.StringUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 当前课程的题库列表(先显示已存的,联网时从服务器更新),点击进入试卷列表
 */
public class CenterActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * This list runs parallel to names: index i of each refers to the same center, which
	 * onItemClick relies on.
	 */
	private List<ExamCenterInfo> centers;
	private final List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private ExamDao dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_list_layout);
		((TextView) findViewById(R.id.exam_title)).setText(R.string.exam_center_title);
		dao = new ExamDao(this);
		ListView list = (ListView) findViewById(R.id.exam_list);
		list.setEmptyView(findViewById(R.id.exam_empty));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		showCenters();
		if (NetworkUtil.isConnected(this))
			loadCenters(PageExtra.getCourseId(), PageExtra.getUid());
	}

	private void showCenters() {
		centers = dao.getCenters(PageExtra.getCourseId(), PageExtra.getUid());
		// names is the adapter's own backing list, so it is cleared and refilled in place;
		// assigning a new list would leave the adapter showing the old one.
		names.clear();
		for (ExamCenterInfo center : centers) {
			names.add(center.getName());
		}
		adapter.notifyDataSetChanged();
	}

	private void loadCenters(final String courseId, final String uid) {
		Properties config = ConfigManager.getInstance().getConfig();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("courseID", courseId);
		// The config base and the interface path are joined, then buildUrl adds uid and courseID
		// as query parameters.
		String url = StringUtil.buildUrl(config.getProperty("examapi")
				+ config.getProperty("EXAM_CENTER_INTERFACE"), params);
		// The error listener is null, so a failed request leaves the stored centers on screen.
		BaseApplication.getInstance().addRequest(new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// If the response is not a JSON array, or saveCenters throws, the stored
					// centers are unchanged and showCenters is skipped.
					dao.saveCenters(courseId, uid, new JSONArray(response));
					showCenters();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, null));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, PaperActivity.class);
		// The extra can carry the center because ExamCenterInfo is Serializable.
		i.putExtra("center", centers.get(position));
		startActivity(i);
	}
}
