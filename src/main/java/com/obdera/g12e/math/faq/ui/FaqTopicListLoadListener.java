/*
 * Handles a page of topics for FaqTopicActivity, from a first load, a pull refresh or a load-more.
 * The refreshing and loadingMore flags, set by the refresh listener, decide which indicator stops
 * and are cleared here. A null list goes to onLoadFinished.
 */
package com.obdera.g12e.math.faq.ui;

import com.android.volley.Response;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.lib.widget.ToastUtil;

import java.util.List;

class FaqTopicListLoadListener implements Response.Listener<List<FaqQuestion>> {

   final FaqTopicActivity activity;

   FaqTopicListLoadListener(FaqTopicActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(List<FaqQuestion> questions) {
      if (questions != null) {
         // Twenty or more items keep pull-to-load on; for example 19 items turn it off.
         if (questions.size() > 19) {
            activity.topicList.setPullLoadEnable(true);
         }  else {
            activity.topicList.setPullLoadEnable(false);
         }
         // An empty page only stops the matching indicator, with loadingMore checked first; the
         // no-question toast appears only on a first load.
         if (questions.size() == 0) {
            if (activity.loadingMore) {
               activity.topicList.stopLoadMore();
               activity.loadingMore = false;
            } else if (activity.refreshing) {
               activity.topicList.stopRefresh();
               activity.refreshing = false;
            } else {
               activity.hideLoading();
               ToastUtil.showShort(activity.context, R.string.faq_no_ask);
            }
         } else {
            // A refresh clears the old topics before the new ones are added, while load-more
            // appends to them.
            if (activity.refreshing) {
               activity.topicList.stopRefresh();
               activity.topics.clear();
               activity.refreshing = false;
            } else if (activity.loadingMore) {
               activity.topicList.stopLoadMore();
               activity.loadingMore = false;
            } else {
               activity.hideLoading();
            }
            activity.topics.addAll(questions);
            activity.showTopics(activity.topics);
         }
      } else {
         activity.onLoadFinished();
      }
   }
}
