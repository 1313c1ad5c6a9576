/*
 * Volley success callback for the introduction request: it hides the progress dialog and parses
 * the body with ShoppingParser. For code "1" it stores the URL list on the activity and builds the
 * tabs; other codes show a failure toast.
 */
package com.obdera.g12e.math.shopping.ui;

import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.shopping.parser.ShoppingParser;
import com.obdera.g12e.math.shopping.util.ToastUtil;

// 成功获取到课程介绍的回调
class ShoppingIntroSuccessListener implements Response.Listener<String> {
    final ShoppingIntroduceActivity activity;

    ShoppingIntroSuccessListener(ShoppingIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Logger.info(ShoppingIntroduceActivity.TAG, "获取课程介绍,onResponse:" + response);
        activity.dismissProgress();
        // 解析从服务器得到的字符串
        Map<String, Object> results = ShoppingParser.parseUrlsJson(response);
        String code = (String) results.get("code");
        // A missing code counts as failure, because the null test fails first.
        if (code != null && "1".equals(code)) {
            // 返回的状态码有正常的，才获取相关的urls
            activity.introUrls = (List<String>) results.get("urls");
            activity.buildTabs();
        } else {
            // The same toast text is shown whether or not the server sent a "msg"; that message
            // itself is not displayed.
            if (results != null && results.get("msg") != null) {
                ToastUtil.showText(activity.getApplicationContext(), "数据获取失败!");
            } else {
                ToastUtil.showText(activity.getApplicationContext(), "数据获取失败!");
            }
        }
    }
}
