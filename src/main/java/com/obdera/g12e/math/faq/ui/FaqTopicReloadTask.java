/*
 * Runnable that refreshes the topic list, setting the same flags as a pull refresh before calling
 * loadTopics.
 */
package com.obdera.g12e.math.faq.ui;

class FaqTopicReloadTask implements Runnable {

   final FaqTopicActivity activity;

   FaqTopicReloadTask(FaqTopicActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.hasNewChange = true;
      activity.refreshing = true;
      activity.loadTopics();
   }
}
