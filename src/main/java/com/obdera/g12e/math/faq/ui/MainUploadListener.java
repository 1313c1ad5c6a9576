/*
 * Uploads a locally saved question when its upload control is tapped. Online, it builds optional
 * user info from the temporary preferences. It then starts an image upload task with extra request
 * parameters if the question has an image path, and a text upload task otherwise; both tasks get
 * refreshHandler. Offline, it only shows a toast.
 */
package com.obdera.g12e.math.faq.ui;

import android.view.View;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.adapter.QuestionAdapter;
import com.obdera.g12e.math.faq.entity.FaqQuestion;
import com.obdera.g12e.math.faq.task.QuestionImageUploadTask;
import com.obdera.g12e.math.faq.task.QuestionTextUploadTask;
import com.obdera.lib.crypto.HashUtil;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

class MainUploadListener implements QuestionAdapter.OnUploadClickListener {
    final FaqMainActivity activity;

    MainUploadListener(FaqMainActivity faqmainactivity) {
        activity = faqmainactivity;
    }

    @Override
    public void uploadQuestion(View view, FaqQuestion question, int position) {
        if (NetworkUtil.isNetworkAvailable(activity.context)) {
            if (question != null) {
                activity.setProgressText(activity.getResources().getString(R.string.global_uploading));
                Map userInfoMap = null;
                String time = activity.tempPrefs.getString("queTime", "");
                // The saved user info belongs only to the question asked at the stored time
                if (time != null && !"".equals(time) && question.getTime().equals(time)) {
                    Map alls = activity.tempPrefs.getAll();
                    if (alls != null && alls.size() > 0) {
                        userInfoMap = new HashMap();

                        java.util.Map.Entry entry;
                        // Copies every preference entry. Each key and value must be a String, or
                        // the cast throws ClassCastException.
                        for (Iterator iterator = alls.entrySet().iterator(); iterator.hasNext(); userInfoMap.put((String) entry.getKey(), (String) entry.getValue()))
                            entry = (java.util.Map.Entry) iterator.next();

                        String content = question.getContent();
                        // Content shorter than 20 characters becomes the title unchanged; longer
                        // content is cut to its first 19 characters. A 25-character text gives a
                        // 19-character title, and a 19-character text is kept whole.
                        if (content.length() < 20) {
                            if (userInfoMap != null)
                                userInfoMap.put("title", content);
                        } else if (userInfoMap != null) {
                            userInfoMap.put("title", content.substring(0, 19));
                        }
                        if (userInfoMap != null)
                            userInfoMap.put("content", content);
                    }
                }
                if (question.getImagePath() != null) {
                    Map params = new HashMap();
                    params.put("origin", "FAQ");
                    params.put("time", question.getTime());
                    // securecode is a HashUtil hash, with argument 16, of a fixed prefix followed
                    // by the question time, so it changes with the time. The random field is a new
                    // long on each call.
                    String check = HashUtil.hash((new StringBuilder()).append("SECURE_KEY_PLACEHOLDER").append(question.getTime()).toString(), 16);
                    params.put("securecode", check);
                    params.put("random", String.valueOf((new Random()).nextLong()));
                    QuestionImageUploadTask task = new QuestionImageUploadTask(activity.context, activity.refreshHandler, question.getImagePath(), question);
                    // The array holds the request parameters first and the user info second; the
                    // user info may be null.
                    task.execute(new Map[]{params, userInfoMap});
                } else {
                    QuestionTextUploadTask task = (new QuestionTextUploadTask(activity.context, activity.refreshHandler, question));
                    task.execute(new Map[]{userInfoMap});
                }
            }
        } else {
            ToastUtil.show(activity.context, R.string.global_no_internet);
        }
    }
}
