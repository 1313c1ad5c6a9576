package com.obdera.g12e.math.faq.ui;

import android.content.Intent;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.CourseEntity;
import com.obdera.g12e.math.app.entity.CourseSection;
import com.obdera.g12e.math.faq.adapter.MajorAdapter;

import java.util.List;

class MajorCategoryClickListener implements MajorAdapter.OnCategoryClickListener {
    final FaqMajorActivity activity;

    MajorCategoryClickListener(FaqMajorActivity faqmajoractivity) {
        activity = faqmajoractivity;
    }

    /**
     * Loads a major's courses lazily on the first request. If loading fails, the child count stays
     * 0.
     */
    @Override
    public int getChildrenCount(int i) {
        int j = 0;
        if (!((List) activity.majorCourses.get(i)).isEmpty()) {
            j = ((List) activity.majorCourses.get(i)).size();
        } else {
            // Courses of this major are not loaded yet
            String s = ((CourseEntity) activity.majors.get(i)).getId();
            if (activity.loadCoursesForMajor(i, s))
                j = ((List) activity.majorCourses.get(i)).size();
        }
        return j;
    }

    @Override
    public void onChildClick(int i, int j) {
        CourseSection coursesection = (CourseSection) ((List) activity.majorCourses.get(i)).get(j);
        Intent intent = new Intent(activity.getApplicationContext(), FaqCategoryActivity.class);
        intent.putExtra("title", coursesection.getTitle());
        String s = coursesection.getBoardId();
        // A null board id is passed as an empty string, so the extra is always present.
        if (s != null)
            intent.putExtra("boardID", s);
        else
            intent.putExtra("boardID", "");
        // Request code 500 identifies this result when it returns.
        activity.startActivityForResult(intent, 500);
        activity.overridePendingTransition(R.anim.activity_left_in, 0);
    }
}
