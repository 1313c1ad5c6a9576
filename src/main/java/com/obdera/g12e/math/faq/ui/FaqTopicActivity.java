/*
 * Shows the FAQ topics related to one question. loadTopics builds the ask-page parameters and
 * fetches related topics over the network, and showTopics or onLoadFinished ends the load. A
 * ContentObserver on the topic store sets hasNewChange and schedules a reload one second later.
 * The refreshing and loadingMore flags record which gesture started the current load, so its end
 * stops the right indicator.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.obdera.frame.activity.BaseApplication;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.adapter.TopicAdapter;
import com.obdera.g12e.math.faq.db.TopicStore;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.request.RelatedTopicRequest;
import com.obdera.g12e.math.faq.util.FaqRequestBuilder;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.ToastUtil;
import com.obdera.lib.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaqTopicActivity extends BaseUIActivity {
	XListView topicList;
	private TopicAdapter topicAdapter;
	private Button submitButton;
	List<FaqQuestion> topics = new ArrayList<FaqQuestion>();
	private String siteCourseId;

	private String qNo;
	private HashMap<String, String> extraMaps;
	private FaqQuestion question = new FaqQuestion();
	private TopicChangeObserver contentObserver;
	/**
	 * Set by the observer and passed to getRelatedTopicUrl on the next load.
	 */
	boolean hasNewChange = false;
	boolean loadingMore = false;
	boolean refreshing = false;

	@Override
	protected void initData() {
		Intent intent = getIntent();
		this.qNo = intent.getStringExtra("QNo");
		this.siteCourseId = intent.getStringExtra("siteCourseID");
		// onChange is delivered through this Handler, on the thread that created it.
		contentObserver = new TopicChangeObserver(new Handler());
		registerTopicObserver();

	}

	private class TopicChangeObserver extends ContentObserver {

		public TopicChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			hasNewChange = true;
			scheduleReload();
			super.onChange(selfChange);
		}

	}

	private void registerTopicObserver() {
		// With the descendants flag true, a change to any URI under the topic content URI also
		// calls onChange.
		getContentResolver().registerContentObserver(TopicStore.CONTENT_URI,
				true, contentObserver);
	}

	@Override
	protected void initViews2() {
		topicList = (XListView) findViewById(R.id.faq_from_list);
		// Pull-to-refresh starts enabled and load-more disabled; a failed plain load disables
		// load-more again.
		topicList.setPullRefreshEnable(true);
		topicList.setPullLoadEnable(false);
		submitButton = (Button) findViewById(R.id.faq_from_submit);
	}

	@Override
	protected void initListeners() {
		leftButton.setOnClickListener(new TopicCloseClickListener(this));
		topicList.setOnItemClickListener(new FaqTopicItemClickListener(this));
		// The key is string concatenation, so a qNo of "12" gives "110012" and a null qNo gives
		// "1100null".
		topicList
				.setRefreshListener(new FaqTopicRefreshListener(this),
						new String[] { 1100 + qNo });
		submitButton.setOnClickListener(new FaqTopicPurchaseClickListener(this));
		setErrorClickListener(new FaqTopicReloadClickListener(this));
	}

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.faq_from_layout, null);
	}

	/**
	 * Uses extraMaps from the last loadTopics, which stays null until loadTopics has run. The
	 * shared question is given the current user, category "16" and this course before it is passed
	 * on.
	 */
	final void openAskPage() {
		Intent intent = new Intent(this, FaqAskPortraitActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("maps", extraMaps);
		question.setUserId(PageExtra.getUid());
		question.setCategoryId("16");
		question.setCourseId(siteCourseId);
		intent.putExtra("question", question);
		startActivity(intent);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	@Override
	protected void loadIntentData() {
		showTitle("与本题相关的答疑");
		hideRightButton();
		loadTopics();
	}

	@SuppressWarnings("unchecked")
	void loadTopics() {

		// Rebuilt on every load, even offline, so a later openAskPage sees parameters that match
		// the current question.
		extraMaps = new FaqRequestBuilder().getTopicParams(PageExtra.getUid(), PageExtra.getSiteId(), question, 20,
				siteCourseId, qNo);
		if (NetworkUtil.isNetworkAvailable(context)) {
			// The full loading view appears only on a plain load, because a pull gesture already
			// shows the list's own indicator.
			if (!refreshing && !loadingMore) {
				showLoading();
			}
			String requestUrl = new FaqRequestBuilder().getRelatedTopicUrl(topics,
					hasNewChange, 20, siteCourseId, qNo);
			RelatedTopicRequest request = new RelatedTopicRequest(requestUrl,
					new FaqTopicListLoadListener(this), new FaqTopicErrorListener(
							this));
			// Queued under the activity tag, the same tag initExtras passes to
			// cancelPendingRequests.
			BaseApplication.getInstance().addToRequestQueue(request, tag);

		} else {
			// With no network the load ends as a failed one: a pull gesture's indicator stops with
			// a toast, and on a plain load the error view, whose click listener retries, replaces
			// the list.
			onLoadFinished();
		}
	}

	/**
	 * 请求失败时
	 */
	final void onLoadFinished() {
		// refreshing is checked before loadingMore, so if both are set only the refresh indicator
		// stops and loadingMore stays true.
		if (refreshing) {
			topicList.stopRefresh();
			refreshing = false;
			ToastUtil.showToast(context,
					R.string.global_generic_server_down);
		} else if (loadingMore) {
			topicList.stopLoadMore();
			loadingMore = false;

			ToastUtil.showToast(context,
					R.string.global_generic_server_down);
		} else {// 处理正常加载时列表错误
			topicList.setPullLoadEnable(false);
			hideLoading();
			setErrorVisible(true);
		}
	}

	@SuppressWarnings("unchecked")
	final void showTopics(List<FaqQuestion> list) {
		if (topicAdapter == null) {
			topicAdapter = new TopicAdapter(context, list);
			topicList.setAdapter(topicAdapter);
		} else {
			topicAdapter.notifyDataSetChanged();
			topicList.invalidate();
		}
	}

	public void scheduleReload() {
		// Each change posts its own task, so three changes within a second trigger three reloads.
		new Handler().postDelayed(new FaqTopicReloadTask(this), 1000);
	}

	private void unregisterTopicObserver() {
		// Clearing the field makes a second call do nothing.
		if (contentObserver != null) {
			getContentResolver().unregisterContentObserver(contentObserver);
			contentObserver = null;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterTopicObserver();
		super.onDestroy();
	}

	@Override
	protected void initExtras() {
		// Cancels every queued request tagged with this activity's tag, including a pending
		// related topic request.
		BaseApplication.getInstance().cancelPendingRequests(tag);

	}
}
