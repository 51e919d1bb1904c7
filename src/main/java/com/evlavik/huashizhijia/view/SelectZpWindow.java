/*
 * Builds the photo-source menu for publishing a work for review from recorddialog, passing cancel
 * first and then the takecamera and takepic item ids.
 */
package com.evlavik.huashizhijia.view;

import android.app.Activity;
import android.view.View;

import com.evlavik.huashizhijia.R;

/**
 * 底部弹出菜单，发布求评作品时选图：拍照、相册。
 * 各项的点击交给传入的 listener，"取消" 关闭菜单。
 */
public class SelectZpWindow extends BottomMenuWindow {

	public SelectZpWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.recorddialog, itemsOnClick, R.id.cancel, R.id.takecamera, R.id.takepic);
	}
}
