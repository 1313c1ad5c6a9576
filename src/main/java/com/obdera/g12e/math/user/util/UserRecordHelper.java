/*
 * Starts an endless up-and-down bounce on an ImageView; record only forwards to animateArrow.
 */
package com.obdera.g12e.math.user.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 答疑空页面上“去提问”箭头的上下跳动动画
 */
public class UserRecordHelper {

	public static void animateArrow(Context context, ImageView arrow) {
		// 12 dp converted to pixels, for example 24 px at density 2.0. The arrow moves from 0 to
		// −dy over 500 ms and back, so one full bounce takes 1 s.
		float dy = 12 * context.getResources().getDisplayMetrics().density;
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -dy);
		anim.setDuration(500);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		arrow.startAnimation(anim);
	}

	public static void record(Context context, ImageView arrow) {
		animateArrow(context, arrow);
	}
}
