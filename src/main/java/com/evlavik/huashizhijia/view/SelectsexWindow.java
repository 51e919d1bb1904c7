/*
 * Builds the gender menu from sexdialog, passing 0 in the position where the other menus pass a
 * cancel id, followed by three item ids.
 */
package com.evlavik.huashizhijia.view;

import android.app.Activity;
import android.view.View;

import com.evlavik.huashizhijia.R;

/**
 * 底部弹出菜单，选择性别：男、女、保密。
 * 三项的点击都交给传入的 listener；点菜单外面关闭菜单。
 */
public class SelectsexWindow extends BottomMenuWindow {

	public SelectsexWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.sexdialog, itemsOnClick, 0, R.id.tv_man, R.id.tv_woman, R.id.tv_cancel1);
	}
}
