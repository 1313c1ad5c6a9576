/*
 * Handles the parsed subject response for the order page. On success it records the returned
 * courses as bought for the current uid and posts message 15 to the activity's timeoutHandler.
 * Otherwise it restores the content view and shows a toast.
 */
package com.obdera.g12e.math.shopping.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.course.entity.CourseInfo;
import com.obdera.g12e.math.shopping.cart.CartManager;

import java.util.List;
import java.util.Map;

/**
 * 从服务器获取“我的科目”的监听器
 */
class MySubjectsResponseListener implements Response.Listener<Map<String, Object>> {
    final OrderActivity activity;

    MySubjectsResponseListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Map<String, Object> brief) {
        String code = (String) brief.get("code");
        // Only code "1" with a non-empty subject list sends message 15, after the listed courses are
        // recorded as bought. Code "1" with no subjects does nothing here.
        if ("1".equals(code)) {
            // The subjects entry is cast unchecked, so it must hold CourseInfo items.
            List<CourseInfo> list = (List<CourseInfo>) brief.get("subjects");
            if (list != null && list.size() > 0) {
                // A new CartManager bound to the current uid records the purchase before message
                // 15 is posted.
                new CartManager(activity.getApplicationContext(), PageExtra.getUid()).setBought(list);
                activity.timeoutHandler.sendEmptyMessage(15);
            }
        } else {
            if ("-3".equals(code)) {
                Logger.error(OrderActivity.TAG, "接口COURSE_MYSUBJECT_INTERFACE非法请求");
            }
            // Any code other than "1", including a missing one, lands here; "-3" only adds a log
            // line.
            activity.showContent();
            // 数据出错时，弹出提示
            Toast.makeText(activity.getApplicationContext(), "获取我的课程失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
