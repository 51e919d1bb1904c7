/*
 * Base for bottom popup menus. It inflates the layout, sends clicks on the given ids to the
 * caller's listener and makes the optional cancel view dismiss the menu. It spans the full width,
 * wraps its height and closes when touched outside.
 */
package com.evlavik.huashizhijia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出菜单的共同部分：铺满宽度，点菜单外面即关闭；
 * actionIds 各项的点击交给传入的 listener，cancelId（0 表示没有）关闭菜单。
 */
class BottomMenuWindow extends PopupWindow {

	BottomMenuWindow(Activity context, int layout, View.OnClickListener itemsOnClick, int cancelId, int... actionIds) {
		super(context);
		View menuView = LayoutInflater.from(context).inflate(layout, null);
		for (int id : actionIds) {
			// Each action id must exist in the layout, since findViewById returns null for an
			// unknown id.
			menuView.findViewById(id).setOnClickListener(itemsOnClick);
		}
		if (cancelId != 0) {
			menuView.findViewById(cancelId).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		setContentView(menuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take key input, so the back key dismisses it.
		setFocusable(true);
		// 透明背景，点菜单外面即关闭
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
	}
}
