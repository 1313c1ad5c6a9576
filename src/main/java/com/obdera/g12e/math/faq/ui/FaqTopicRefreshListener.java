/*
 * Maps the list's refresh and load-more gestures to FaqTopicActivity's flags before each
 * loadTopics call; the load listener reads these flags to stop the right indicator.
 */
package com.obdera.g12e.math.faq.ui;

import com.obdera.lib.widget.XListView;

/**
 * 刷新监听
 */
class FaqTopicRefreshListener implements XListView.RefreshListener {

	final FaqTopicActivity activity;

	FaqTopicRefreshListener(FaqTopicActivity activity) {
		this.activity = activity;
	}

	/** 刷新 */
	@Override
	public void onRefresh() {
		activity.hasNewChange = true;
		activity.refreshing = true;
		activity.loadTopics();
	}

	/** 加载更多 */
	@Override
	public void onLoadMore() {
		activity.hasNewChange = false;
		activity.loadingMore = true;
		activity.loadTopics();
	}
}
