/*
 * Drives the major list's expandable groups. The child count loads a major's courses the first
 * time they are needed, and a child tap opens the category screen for that course section.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.Intent;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.CourseSection;
import com.obdera.g12e.math.faq.adapter.MajorAdapter;

class MajorCategoryClickListener implements MajorAdapter.OnCategoryClickListener {
    final FaqMajorActivity activity;

    MajorCategoryClickListener(FaqMajorActivity faqmajoractivity) {
        activity = faqmajoractivity;
    }

    @Override
    public int getChildrenCount(int group) {
        // majorCourses must hold a list, possibly empty, at every group index. An empty list
        // triggers loadCoursesForMajor, and a false return gives 0 children.
        int count = 0;
        if (!activity.majorCourses.get(group).isEmpty()) {
            count = activity.majorCourses.get(group).size();
        } else {
            // Courses of this major are not loaded yet
            String majorId = activity.majors.get(group).getId();
            if (activity.loadCoursesForMajor(group, majorId))
                count = activity.majorCourses.get(group).size();
        }
        return count;
    }

    @Override
    public void onChildClick(int group, int child) {
        CourseSection section = activity.majorCourses.get(group).get(child);
        Intent intent = new Intent(activity.getApplicationContext(), FaqCategoryActivity.class);
        intent.putExtra("title", section.getTitle());
        String boardId = section.getBoardId();
        // A null board id is sent as an empty string, so the boardID extra is always present.
        if (boardId != null)
            intent.putExtra("boardID", boardId);
        else
            intent.putExtra("boardID", "");
        // Started for a result with request code 500 and a slide-in from the left.
        activity.startActivityForResult(intent, 500);
        activity.overridePendingTransition(R.anim.activity_left_in, 0);
    }
}
