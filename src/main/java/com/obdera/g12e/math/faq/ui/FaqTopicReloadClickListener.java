/*
 * Retry after a topic load error: it hides the error and clears both paging flags, so the reply
 * counts as a first load, then reloads.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

class FaqTopicReloadClickListener implements View.OnClickListener {
   final FaqTopicActivity activity;

   FaqTopicReloadClickListener(FaqTopicActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // 重新加载
      activity.setErrorVisible(false);
      activity.refreshing = false;
      activity.loadingMore = false;
      activity.hasNewChange = true;
      activity.loadTopics();
   }
}
