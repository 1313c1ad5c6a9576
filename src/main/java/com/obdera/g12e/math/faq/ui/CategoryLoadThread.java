/*
 * Reads the stored categories for one key on a worker thread and sends the result to the given
 * handler. It sends what 777 with the list as obj, or 888 with no obj when the list is null or
 * empty.
 */
package com.obdera.g12e.math.faq.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.faq.entity.Category;

import java.util.List;

class CategoryLoadThread extends Thread {
  final FaqRequestManager owner;
  private final String key;
  private final Handler handler;

  CategoryLoadThread(FaqRequestManager owner, String key, Handler handler) {
    this.owner = owner;
    this.key = key;
    this.handler = handler;
  }

  public void run() {
    List<Category> categories = this.owner.categoryStore.getCategories(this.key);
    Message message = new Message();
    if ((categories != null) && (categories.size() > 0))
    {
      message.what = 777;
      message.obj = categories;
    } else {
      message.what = 888;
    }
    this.handler.sendMessage(message);
  }
}
