/*
 * Builds the course main screen from two sections, a title bar and a loading indicator. The first
 * section holds four icon rows. The second holds three rows, whose first two stay hidden until
 * filled. setupViews fills both sections and must run before setItemClickListener, which wires
 * only the rows present when it is called. Clicks are forwarded through OnItemClickListener with
 * the section container as the parent.
 */
package com.obdera.g12e.math.course.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.view.BaseView;
import com.obdera.g12e.math.user.view.LayoutAnnotation;
import com.obdera.g12e.math.user.view.LoadingLayout;
import com.obdera.g12e.math.user.view.ViewIdAnnotation;

import java.util.ArrayList;
import java.util.List;

@LayoutAnnotation(layout = R.layout.course_main_layout)
public class CourseMainView extends BaseView {
	
	/**
	 * Icons for the first section, matched to row titles by index. addPart1Items reads ICONS[i],
	 * so it accepts at most four titles.
	 */
	private static final int[] ICONS = { R.drawable.main_play_last, R.drawable.exam_icon, R.drawable.course_icon_study, R.drawable.course_icon_download_normal };
	
	@ViewIdAnnotation(id = R.id.navigationBar)
	NavigationBar navigationBar;
	
	@ViewIdAnnotation(id = R.id.loading)
	LoadingLayout loadingLayout;
	
	@ViewIdAnnotation(id = R.id.content_part1)
	LinearLayout contentPart1;
	
	@ViewIdAnnotation(id = R.id.content_part2)
	LinearLayout contentPart2;
	
	@ViewIdAnnotation(id = R.id.continue_root)
	View continueRoot;
	
	@Override
	protected boolean usesTitleBar() {
		return true;
	}

	public NavigationBar.TitleBar getTitleBar() {
		NavigationBar.TitleBar titleBar = navigationBar.getTitleBar();
		// The left button is hidden on every call, so it stays hidden however often the title bar
		// is fetched.
		setGone(titleBar.getLeftButton());
		return titleBar;
	}
	
	public void addPart1Items(Context context, List<String> texts) {
		for (int i = 0; i < texts.size(); i++) {
			CourseItemView itemView = new CourseItemView();
			View view = itemView.createView(context);
			itemView.setText(2202, texts.get(i));
			itemView.hideSecondaryTexts();
			itemView.setIcon(this.context.getResources().getDrawable(ICONS[i]));
			view.setTag(itemView);
			// Each row is inserted at its own index and keeps its CourseItemView as its tag, so
			// the order of titles is the order on screen.
			contentPart1.addView(view, i);
		}
	}
	
	public void addDefaultPart1Items(Context context) {
		List<String> part1Texts = new ArrayList<String>();
		part1Texts.add("小学数学思维专题讲座");
		part1Texts.add("小学数学思维训练习题");
		part1Texts.add("学习报告");
		part1Texts.add("下载课程");
		addPart1Items(context, part1Texts);
	}
	
	public void setupViews(Context context) {
		addDefaultPart1Items(context);
		addPart2Items(context);
	}
	
	public void setItemClickListener(OnItemClickListener listener) {
		for (int i = 0; i < contentPart1.getChildCount(); i++) {
			View child = contentPart1.getChildAt(i);
			// Ids are offset per section: the third row of the first section gets 102 and the
			// first row of the second section gets 200, so a listener can tell rows apart by id.
			child.setId(i + 100);
			child.setOnClickListener(new PartOneClickListener(this, listener));
		}
		for (int i = 0; i < contentPart2.getChildCount(); i++) {
			View child = contentPart2.getChildAt(i);
			child.setId(i + 200);
			child.setOnClickListener(new PartTwoClickListener(this, listener));
		}
	}

	
	/**
	 * Always three items, 0 and 1 GONE at first. Index 2 is the "more records" entry with no secondary
	 * texts. Items 0 and 1 are filled through setPart2ItemText and shown with showPart2Item.
	 */
	public void addPart2Items(Context context) {
		for (int i = 0; i < 3; i++) {
			CourseItemView itemView = new CourseItemView();
			View view = itemView.createView(context);
			view.setTag(itemView);
			if (i == 2) {
				itemView.hideSecondaryTexts();
				itemView.setText(2202, "更多学习记录");
			}
			itemView.setIcon(null);
			if (i < 2)
				setGone(view);
			contentPart2.addView(view, i);
		}
	}
	
	public void showPart2Item(int index) {
		// Indexes outside the second section's rows are ignored, as in hidePart2Item and
		// setPart2ItemText.
		if (index >= 0 && index < contentPart2.getChildCount()) {
			setVisible(contentPart2.getChildAt(index));
		}
	}
	
	public void hidePart2Item(int index) {
		if (index >= 0 && index < contentPart2.getChildCount()) {
			setGone(contentPart2.getChildAt(index));
		}
	}
	
	public void setPart2ItemText(int id, int index, CharSequence text) {
		if (index >= 0 && index < contentPart2.getChildCount()) {
			// addPart2Items stored each row's CourseItemView as its tag; a row without that tag is
			// left unchanged.
			Object tag = contentPart2.getChildAt(index).getTag();
			if (tag instanceof CourseItemView) {
				((CourseItemView) tag).setText(id, text);
			}
		}
	}
	

	public void updateContinueVisibility() {
		// This needs at least two rows in the second section, so addPart2Items must have run
		// first. The continue area is hidden only when rows 0 and 1 are both GONE.
		if (contentPart2.getChildAt(0).getVisibility() == View.GONE && contentPart2.getChildAt(1).getVisibility() == View.GONE) {
			setGone(continueRoot);
		} else {
			setVisible(continueRoot);
		}
	}
	
	@Override
	public void showLoading() {
		loadingLayout.show();
	}

	@Override
	public void hideLoading() {
		loadingLayout.hide();
	}

	/**
	 * parent is contentPart1 or contentPart2, depending on which section holds the clicked row.
	 */
	public static interface OnItemClickListener {
		
		void onItemClick(ViewGroup parent, View view);
		
	}
	
	
}
