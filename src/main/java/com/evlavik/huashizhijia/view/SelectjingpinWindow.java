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
 * 底部弹出菜单，参与话题时选图：拍照、相册。
 * 各项的点击交给传入的 listener，"取消" 关闭菜单。
 */
public class SelectjingpinWindow extends PopupWindow {

	private View mMenuView;
	private TextView tv_camer;
	private TextView tv_photo;
	private TextView tv_cancel;

	public SelectjingpinWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.jingpindialog, null);
		tv_camer = (TextView) mMenuView.findViewById(R.id.tv_camer);
		tv_photo = (TextView) mMenuView.findViewById(R.id.tv_photo);
		tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
		tv_camer.setOnClickListener(itemsOnClick);
		tv_photo.setOnClickListener(itemsOnClick);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 透明背景，点菜单外面即关闭
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
	}
}
