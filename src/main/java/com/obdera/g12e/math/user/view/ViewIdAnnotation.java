/*
 * Runtime field annotation that BaseView.createView reads to fill view fields.
 */
package com.obdera.g12e.math.user.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应的控件id
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewIdAnnotation {
	/**
	 * View id passed to findViewById on the inflated root.
	 */
	int id();
}
