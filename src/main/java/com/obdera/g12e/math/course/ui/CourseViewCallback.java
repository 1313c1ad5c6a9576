/*
 * Forwards every CourseMainView item click to CourseActivity.onViewClick with the clicked view
 * only; the parent group is not passed on.
 */
package com.obdera.g12e.math.course.ui;

import android.view.View;
import android.view.ViewGroup;

import com.obdera.g12e.math.course.view.CourseMainView;

class CourseViewCallback implements CourseMainView.OnItemClickListener{

    final CourseActivity courseActivity;
    CourseViewCallback(CourseActivity courseActivity){
        this.courseActivity = courseActivity;
    }
    @Override
    public void onItemClick(ViewGroup parent, View view) {

        courseActivity.onViewClick(view);
    }
}
