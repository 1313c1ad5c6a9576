/*
 * Handles introduction results posted as messages. Message 159 carries a parsed map whose "urls"
 * list is stored on the activity before the tabs are built. Message 357 shows a failure toast.
 */
package com.obdera.g12e.math.shopping.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.g12e.math.shopping.util.ToastUtil;

import java.util.List;
import java.util.Map;

class ShoppingIntroMessageHandler extends Handler {
    final ShoppingIntroduceActivity activity;

    ShoppingIntroMessageHandler(ShoppingIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 159:
                // 服务器连接成功，返回介绍url地址等
                Map<String, Object> results = (Map<String, Object>) msg.obj;
                activity.introUrls = (List<String>) results.get("urls");
                activity.buildTabs();
                break;
            case 357:
                Map<String, Object> results2 = (Map<String, Object>) msg.obj;
                // Both branches show the same text, so the presence of a "msg" entry does not
                // change what the user sees.
                if (results2 != null && results2.get("msg") != null) {
                    ToastUtil.showText(activity.getApplicationContext(), "数据获取失败!");
                } else {
                    ToastUtil.showText(activity.getApplicationContext(), "数据获取失败!");
                }
                break;
            default:
                break;
        }
    }
}
