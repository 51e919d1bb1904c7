/*
 * Stand-in for xUtils 2's ViewUtils: small working replacement, written from the app's callers
 * (no registry serves xUtils 2). inject(Activity) sets every @ViewInject field of the activity's
 * class and of its superclasses up to android.app.Activity to findViewById(id), by reflection.
 * Call it after setContentView.
 */
package com.lidroid.xutils;

import java.lang.reflect.Field;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(Activity activity) {
		for (Class<?> cls = activity.getClass(); cls != null && cls != Activity.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				field.setAccessible(true);
				try {
					field.set(activity, activity.findViewById(inject.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException("cannot inject " + field, e);
				}
			}
		}
	}
}
