/*
 * Handles a tap on a category row. When the user's free ask count reads "0" it shows a toast and
 * stays on the page; otherwise it opens the ask page for the tapped category.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.config.AppConfig;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.faq.entity.Category;
import com.obdera.lib.widget.ToastUtil;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
  final FaqCategoryActivity activity;

  CategoryItemClickListener(FaqCategoryActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // The count is compared as text, so only the exact string "0" blocks asking; a null count goes
    // on to the ask page.
    if ("0".equals(AppConfig.getInstance().getFreeAskCount(PageExtra.getUid())))
      ToastUtil.showLongToast(activity.context, R.string.faq_no_3free_ask);
    else {
      // getItemAtPosition resolves the position through the list itself, so the cast holds only if
      // every row there is a Category.
      Category category = (Category)activity.courseList.getItemAtPosition(position);
      String categoryID = String.valueOf(category.getId());
      String categoryName = String.valueOf(category.getCategoryName());
      activity.openAskQuestion(category.getCourseId(), categoryID, categoryName);
    }
  }
}
