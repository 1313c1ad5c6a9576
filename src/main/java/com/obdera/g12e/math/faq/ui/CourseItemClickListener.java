/*
 * Opens the category screen for the tapped course, passing the course name as title and its board
 * id as a string. It expects a result under request code 5947 and uses a left-in enter animation.
 */
package com.obdera.g12e.math.faq.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.faq.entity.Course;

class CourseItemClickListener implements AdapterView.OnItemClickListener {
  final FaqCourseActivity activity;

  CourseItemClickListener(FaqCourseActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Course course = (Course)activity.courseList.getItemAtPosition(position);
    Intent intent = new Intent(activity.getApplicationContext(), FaqCategoryActivity.class);
    intent.putExtra("title", course.getName());
    intent.putExtra("boardID", String.valueOf(course.getBoardId()));
    activity.startActivityForResult(intent, 5947);

    activity.overridePendingTransition(R.anim.activity_left_in, 0);
  }
}
