/*
 * Hosts the app's bottom-tab screen with the old ActivityGroup API. Each tab click starts an
 * embedded activity through the LocalActivityManager under a fixed id. The tab's window decor view
 * replaces whatever is in the container, and the clicked tab is highlighted. The course tab is
 * embedded on creation. The FAQ tab requires login and otherwise opens LoginActivity. The back key
 * never finishes this activity directly: a first press shows a toast, and a press that
 * BackPressTimer counts as the second exits the app.
 */
package com.obdera.g12e.math.course.ui;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.frame.util.BackPressTimer;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.app.ui.LoginActivity;
import com.obdera.g12e.math.app.ui.SettingActivity;
import com.obdera.g12e.math.faq.ui.FaqMainActivity;
import com.obdera.g12e.math.user.ui.PersonalActivity;
import com.obdera.lib.util.AppUtil;
import com.obdera.lib.widget.ToastUtil;

public class MainTabActivity extends ActivityGroup implements View.OnClickListener{

    /**
     * This static field is overwritten on every onCreate from the "fromSplash" extra, defaulting
     * to false when the extra is missing. Other classes can read it without a reference to this
     * activity.
     */
    public static boolean fromSplash = false;
    /**
     * Set to this in initState. It is used as the context for starting LoginActivity, for toasts
     * and for exiting the app.
     */
    public MainTabActivity activity;

    private LinearLayout container;
    private TextView msgTab;
    private TextView courseTab;
    private TextView settingTab;
    private TextView faqTab;
    private BackPressTimer backPressHelper;
    AlertDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_layout);
        // The order of these calls matters: showDefaultTab needs the container found by
        // bindTabViews.
        readSplashFlag();
        initState();
        bindTabViews();
        showDefaultTab();
    }

    private void initState() {

        activity = this;
        backPressHelper = new BackPressTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void readSplashFlag() {

        fromSplash = getIntent().getBooleanExtra("fromSplash",
                false);
    }

    private void bindTabViews() {

        container = (LinearLayout) findViewById(R.id.container);
        courseTab = (TextView) findViewById(R.id.courseText);
        courseTab.setOnClickListener(this);
        faqTab = (TextView) findViewById(R.id.faqText);
        faqTab.setOnClickListener(this);
        msgTab = (TextView) findViewById(R.id.msgText);
        msgTab.setOnClickListener(this);
        settingTab = (TextView) findViewById(R.id.settingText);
        settingTab.setOnClickListener(this);
    }

    private void showDefaultTab() {

        // This path does not call highlightTab, so the tabs keep their layout-defined look until
        // the first tab click.
        container.removeAllViews();
        Intent intent = new Intent(this, CourseActivity.class);
        // The id "course" is the same one the course tab uses, so the initial screen and later
        // course-tab clicks go through one LocalActivityManager entry.
        Window window = getLocalActivityManager().startActivity(
                "course", intent);
        container.addView(window.getDecorView());
    }

    private DialogInterface.OnClickListener confirmListener = new MainTabLoginDialogListener(this);
    private DialogInterface.OnClickListener cancelListener = new MainTabDismissListener(this);
    private DialogInterface.OnClickListener extraListener = new MainTabShoppingDialogListener(this);

    @Override
    public void onClick(View v) {
        Intent intent;
        Window window;
        switch (v.getId()) {

            // 课程
            case R.id.courseText:
                // The container is cleared before each add so that it holds only the current tab's
                // decor view.
                container.removeAllViews();
                container.setBackgroundColor(getResources().getColor(
                        R.color.faq_backgrond));
                intent = new Intent(this, CourseActivity.class);
                window = getLocalActivityManager().startActivity(
                        "course", intent);
                container.addView(window.getDecorView());
                highlightTab(v.getId());
                break;
            // 答疑
            case R.id.faqText:
                // 答疑要求用户必须登录
                if (PageExtra.isLogin()) {
                    container.removeAllViews();
                    container.setBackgroundColor(getResources().getColor(
                            R.color.faq_backgrond));
                    intent = new Intent(this, FaqMainActivity.class);
                    window = getLocalActivityManager().startActivity(
                            "faq", intent);
                    container.addView(window.getDecorView());
                    highlightTab(v.getId());
                } else {
                    // Opened as a normal activity outside the container. The current tab and its
                    // highlight stay as they were.
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            // 消息中心
            case R.id.msgText:
                container.removeAllViews();
                // The message tab is the only tab with a white background; the others use
                // faq_backgrond.
                container.setBackgroundColor(Color.WHITE);
                intent = new Intent(this, PersonalActivity.class);
                window = getLocalActivityManager().startActivity(
                        "msg", intent);
                container.addView(window.getDecorView());
                highlightTab(v.getId());
                break;
            // 设置中心
            case R.id.settingText:
                container.removeAllViews();
                container.setBackgroundColor(getResources().getColor(
                        R.color.faq_backgrond));
                intent = new Intent(this, SettingActivity.class);
                window = getLocalActivityManager().startActivity(
                        "setting", intent);
                container.addView(window.getDecorView());
                highlightTab(v.getId());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with null data are dropped entirely. Any non-null result reaches super, because
        // default is the only case.
        if (data != null) {
            switch (resultCode) {

                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * First resets all four tabs to the shared color selector and their selector icons, then gives
     * only the matching tab the pressed color and icon. An unknown id leaves every tab in its
     * normal state.
     */
    private void highlightTab(int id) {

        // 其它tab字体设置为灰色，添加默认图标
        ColorStateList csl = getResources().getColorStateList(
                R.drawable.bottom_color_selector);
        courseTab.setTextColor(csl);
        courseTab.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.course_selector, 0, 0);

        faqTab.setTextColor(csl);
        faqTab.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.faq_selector, 0, 0);

        msgTab.setTextColor(csl);
        msgTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.me_selector, 0,
                0);

        settingTab.setTextColor(csl);
        settingTab.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.more_selector, 0, 0);

        // 选中的tab高亮，并且替换图标为高亮图标
        if (id == R.id.courseText) {
            courseTab.setTextColor(getResources().getColor(
                    R.color.botton_txt_press));
            courseTab.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.course_normal, 0, 0);
        } else if (id == R.id.faqText) {
            faqTab.setTextColor(getResources().getColor(
                    R.color.botton_txt_press));
            faqTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.faq_press, 0,
                    0);
        } else if (id == R.id.msgText) {
            msgTab.setTextColor(getResources().getColor(R.color.botton_txt_press));
            msgTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.me_press, 0,
                    0);

        } else if (id == R.id.settingText) {
            settingTab.setTextColor(getResources().getColor(
                    R.color.botton_txt_press));
            settingTab.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.more_press, 0, 0);
        }
    }

    /**
     * 重写该方法来达到想要的效果 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so super never finishes the activity for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {

        // BackPressTimer decides whether this press counts as the second one. Otherwise the press
        // is recorded and the hint toast is shown.
        if (backPressHelper.isSecondPress()) {
            AppUtil.exitApp(activity);
        } else {
            ToastUtil.showToast(activity, R.string.click_back_button);
            backPressHelper.recordPress();
        }
    }

}
