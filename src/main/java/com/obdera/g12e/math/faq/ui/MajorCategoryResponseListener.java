/*
 * When the course list is not null, it records an event keyed by the COURSE_MAJOR_INTERFACE
 * property and saves the list on a new thread, passing refreshHandler to the save task. A null
 * list is ignored.
 */
package com.obdera.g12e.math.faq.ui;

import com.android.volley.Response;
import com.obdera.frame.config.FrameConfig;
import com.obdera.frame.event.EventPoster;
import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.app.task.MajorSaveTask;

import java.util.List;

class MajorCategoryResponseListener implements Response.Listener<List<CourseEntity>> {
    final FaqMajorActivity activity;

    MajorCategoryResponseListener(FaqMajorActivity faqmajoractivity) {
        activity = faqmajoractivity;
    }

    @Override
    public void onResponse(List<CourseEntity> list) {
        if (list != null) {
            EventPoster.record(FrameConfig.getInstance().getProperties().getProperty("COURSE_MAJOR_INTERFACE"));
            (new Thread(new MajorSaveTask(activity.context, activity.refreshHandler, list))).start();
        }
    }
}
