/*
 * Stand-in for xUtils 2's @ViewInject annotation: small working replacement, written from the
 * app's callers (no registry serves xUtils 2). Marks an Activity field that ViewUtils.inject
 * fills with findViewById(value).
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {

	/** The view id, an R.id value. */
	int value();
}
