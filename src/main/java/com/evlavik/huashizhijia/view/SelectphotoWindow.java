/*
 * Builds the avatar photo-source menu from seletephotodialog, passing tv_cancel first and then the
 * tv_camer and tv_xiangce item ids to BottomMenuWindow.
 */
package com.evlavik.huashizhijia.view;

import android.app.Activity;
import android.view.View;

import com.evlavik.huashizhijia.R;

/**
 * 底部弹出菜单，换头像时选图：拍照、相册。
 * 各项的点击交给传入的 listener，"取消" 关闭菜单。
 */
public class SelectphotoWindow extends BottomMenuWindow {

	public SelectphotoWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.seletephotodialog, itemsOnClick, R.id.tv_cancel, R.id.tv_camer, R.id.tv_xiangce);
	}
}
