package com.evlavik.huashizhijia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlavik.huashizhijia.R;

/**
 * 底部弹出菜单，选择性别：男、女、保密。
 * 三项的点击都交给传入的 listener；点菜单外面关闭菜单。
 */
public class SelectsexWindow extends PopupWindow {

	private View mMenuView;
	private TextView tv_man;
	private TextView tv_woman;
	private TextView tv_cancel1;

	public SelectsexWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.sexdialog, null);
		tv_man = (TextView) mMenuView.findViewById(R.id.tv_man);
		tv_woman = (TextView) mMenuView.findViewById(R.id.tv_woman);
		tv_cancel1 = (TextView) mMenuView.findViewById(R.id.tv_cancel1);
		tv_man.setOnClickListener(itemsOnClick);
		tv_woman.setOnClickListener(itemsOnClick);
		tv_cancel1.setOnClickListener(itemsOnClick);
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 透明背景，点菜单外面即关闭
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
	}
}
