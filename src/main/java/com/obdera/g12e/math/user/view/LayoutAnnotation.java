/*
 * Runtime annotation read by BaseView.createView to choose the layout to inflate.
 */
package com.obdera.g12e.math.user.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 视图类的布局资源
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutAnnotation {
	/**
	 * Layout resource id that is inflated for the annotated class.
	 */
	int layout();
}
