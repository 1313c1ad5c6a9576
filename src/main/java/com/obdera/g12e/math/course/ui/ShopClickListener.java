/*
 * Opens XuanKeCenterActivity for a logged-in user and LoginActivity otherwise. Both go through
 * CourseActivity.startActivityOf, and login state is read from PageExtra at click time.
 */
package com.obdera.g12e.math.course.ui;

import android.view.View;

import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.app.ui.LoginActivity;
import com.obdera.g12e.math.shopping.ui.XuanKeCenterActivity;

class ShopClickListener implements View.OnClickListener{

    final CourseActivity courseActivity;
    ShopClickListener(CourseActivity courseActivity){

        this.courseActivity = courseActivity;
    }

    @Override
    public void onClick(View v) {

        if (PageExtra.isLogin()) {
            courseActivity.startActivityOf(XuanKeCenterActivity.class);
        }  else {
            courseActivity.startActivityOf(LoginActivity.class);
        }
    }
}
