/*
 * Course selection center: onCreate sets up the title bar with a buy button, a search bar and a
 * course list backed by courseList, then requests the course list from the COURSE_LIST_URL config
 * entry with a signed query and shows progress. Each resume rebuilds cartManager for the current
 * user and re-syncs every course's state from CourseStateChecker, which also updates the cart
 * count badge. Course responses, errors, item events and the cart and search actions go to
 * XuanKeCenter listener objects that hold this activity.
 */
package com.obdera.g12e.math.shopping.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.config.ConfigManager;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.shopping.adapter.CourseAdapter;
import com.obdera.g12e.math.shopping.entity.CourseItem;
import com.obdera.g12e.math.shopping.cart.CartManager;
import com.obdera.g12e.math.shopping.util.CourseStateChecker;
import com.obdera.g12e.math.shopping.widget.SearchBar;
import com.obdera.g12e.math.theme.BaseThemeTitleActivity;
import com.obdera.lib.crypto.Md5Util;
import com.obdera.lib.util.DateUtil;
import com.obdera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选课中心主界面显示
 */
public class XuanKeCenterActivity extends BaseThemeTitleActivity {

	private View.OnClickListener cartClickListener = new XuanKeCenterCartClickListener(
			this);

	private SearchBar searchBar;
	private ListView courseListView;

	/**
	 * Wraps the courseList instance itself, so edits to that list appear after
	 * notifyDataSetChanged.
	 */
	CourseAdapter courseAdapter;

	/**
	 * The adapter holds this same instance, so the list has to be changed in place rather than
	 * replaced.
	 */
	List<CourseItem> courseList;

	/**
	 * Assigned in onResume. refreshCourseStates reads it for the badge count, so it must be set
	 * before that method runs.
	 */
	CartManager cartManager;

	private Response.Listener<String> courseResponseListener = new XuanKeCenterSuccessListener(this);

	private Response.ErrorListener courseErrorListener = new XuanKeCenterErrorListener(this);

	private CourseAdapter.CourseItemListener courseItemListener = new XuanKeCenterItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_xuankecenter);
		searchBar = (SearchBar) findViewById(R.id.searchView);
		courseListView = (ListView) findViewById(R.id.lv);
		titleBar.setTitle("选课中心");

		titleBar.setRightBtnText("购买");
		titleBar.setRightOnClickListener(cartClickListener);
		searchBar.setSearchListener(new XuanKeCenterTutoringClickListener(this));
		courseList = new ArrayList<CourseItem>();
		courseAdapter = new CourseAdapter(this, courseList);
		courseAdapter.setItemListener(courseItemListener);
		courseListView.setAdapter(courseAdapter);

		// pkey is the MD5 of the current time string followed by a fixed suffix, and the same time
		// is sent with it.
		Map<String, String> params = new HashMap<String, String>();
		String time = DateUtil.getCurrentTime();
		String md5Key = Md5Util.md5(time + "YOUR_PKEY_SALT");
		params.put("pkey", md5Key);
		params.put("time", time);
		String uri = StringUtil.appendParams(ConfigManager.instance().getProperties().getProperty("COURSE_LIST_URL"), params);
		// Volley's three-argument StringRequest uses GET.
		StringRequest request = new StringRequest(uri, courseResponseListener, courseErrorListener);
		BaseApplication.getInstance().getRequestQueue().add(request);
		showProgress();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cart manager is rebuilt on every resume for the current user. When logged out a
		// toast appears too.
		if (!PageExtra.isLogin()) {
			Toast.makeText(getApplicationContext(), "未登录", Toast.LENGTH_SHORT).show();
		}
		cartManager = new CartManager(getApplicationContext(),PageExtra.getUserId());
		// courseList is set in onCreate, which runs before the first onResume, so every resume
		// re-syncs item states and the badge.
		if (courseList != null) {
			refreshCourseStates(courseList);
		}
	}

	/**
	 * Copies each course's stored state; any other value, including null, leaves the item's state
	 * unchanged. The title badge then shows the cart size.
	 */
	final void refreshCourseStates(List<CourseItem> courses) {
		if (courses != null) {
			for (CourseItem courseItem : courses) {
				// A new checker is created for each course, always with the same user id.
				CourseStateChecker checker = new CourseStateChecker(
						getApplicationContext(), PageExtra.getUserId());
				String state = checker.getCourseState(courseItem.getCourseId());
				// Example: a stored "Y" makes hasSelectedCourse return true for this list.
				if ("N".equals(state)) {
					courseItem.setState("N");
				} else if ("".equals(state)) {
					courseItem.setState("");
				} else if ("Y".equals(state)) {
					courseItem.setState("Y");
				}
			}
			// The adapter refresh and the badge update happen only for a non-null list; a null
			// list changes nothing.
			courseAdapter.notifyDataSetChanged();
			titleBar.setNum(cartManager.getCartItems().size());
			courseListView.invalidate();
		}
	}

	/**
	 * Returns true as soon as one item has the state "Y"; a null or empty list gives false.
	 */
	protected boolean hasSelectedCourse(List<CourseItem> courses) {
		if (courses != null) {
			for (CourseItem cartItem : courses) {
				if ("Y".equals(cartItem.getState())) {
					return true;
				}
			}
		}
		return false;
	}

}
