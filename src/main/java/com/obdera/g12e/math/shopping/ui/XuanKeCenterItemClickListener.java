/*
 * Toggles a tapped course in the cart. When the list already holds a bought course, it only shows
 * a toast. Otherwise the course's state from CourseStateChecker decides: "N" removes it, and ""
 * makes it the single cart entry from this list. The title count and the adapter are refreshed
 * afterwards.
 */
package com.obdera.g12e.math.shopping.ui;

import android.view.View;
import android.widget.Toast;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.shopping.adapter.CourseAdapter;
import com.obdera.g12e.math.shopping.entity.CourseItem;
import com.obdera.g12e.math.shopping.util.CourseStateChecker;

import java.util.List;

/**
 * item点击监听器, 加入已加则取消
 */
class XuanKeCenterItemClickListener implements CourseAdapter.CourseItemListener {
    final XuanKeCenterActivity activity;

    XuanKeCenterItemClickListener(XuanKeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCourseClick(View v, List<CourseItem> data, int position) {
        if (activity.hasSelectedCourse(data)) {
            Toast.makeText(activity.getApplicationContext(), "您已购买过课程了!", Toast.LENGTH_SHORT).show();
            return;
        }
        CourseItem courseItem = data.get(position);
        CourseStateChecker userPermission = new CourseStateChecker(activity.getApplicationContext(), PageExtra
                .getUid());
        // The state comes from CourseStateChecker for the current uid, not from
        // courseItem.getState(). Any value other than "N" or "" changes nothing but still
        // refreshes the count.
        String permission = userPermission.getCourseState(courseItem.getCourseId());
        if ("N".equals(permission)) {
            // 操作已加入的课程
            courseItem.setState("");
            activity.cartManager.remove(courseItem.getCourseId());
        } else if ("".equals(permission)) {
            // 从未选过的课程
            // 针对未购买的课程
            for (CourseItem tem : data) {
                // Example: A is "Y", B is "N" and C is "". Tapping C clears and removes B, then
                // marks C "N" and adds it; A stays as it was.
                if (!"Y".equals(tem.getState())) {
                    tem.setState("");
                    activity.cartManager.remove(tem.getCourseId());
                }
            }
            courseItem.setState("N");
            activity.cartManager.addCourse(courseItem);
        }
        activity.titleBar.setNum(activity.cartManager.getCartItems().size());
        activity.courseAdapter.notifyDataSetChanged();
    }
}
