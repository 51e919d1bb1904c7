/*
 * Builds the more-actions menu of the work detail page from tuijiandialog, with tv_cancel in the
 * cancel position and downloadImage as the only item id.
 */
package com.evlavik.huashizhijia.view;

import android.app.Activity;
import android.view.View;

import com.evlavik.huashizhijia.R;

/**
 * 底部弹出菜单，作品详情页的更多菜单：保存图片。
 * 各项的点击交给传入的 listener，"取消" 关闭菜单。
 */
public class SelectTuijianWindow extends BottomMenuWindow {

	public SelectTuijianWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.tuijiandialog, itemsOnClick, R.id.tv_cancel, R.id.downloadImage);
	}
}
