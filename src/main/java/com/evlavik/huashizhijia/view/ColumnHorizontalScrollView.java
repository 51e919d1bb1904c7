/*
 * Channel strip that scrolls sideways and shows or hides left and right shade images by scroll
 * position. setParam supplies the content layout, the shades and a fallback width. Each
 * onScrollChanged works out the shade visibility again from the current offset.
 */
package com.evlavik.huashizhijia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 顶部栏目条：横向滚动，滚动时按位置显示或隐藏左右两边的阴影。
 * setParam 的阴影、"更多栏目" 等参数可以是 null。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private View ll_content;
	private ImageView leftImage;
	private ImageView rightImage;
	private int mScreenWitdh = 0;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 传入栏目内容和左右阴影（更多栏目和整条栏目的布局只是一并传进来，这里不用）
	 */
	public void setParam(Activity activity, int mScreenWitdh, LinearLayout paramView1,
			ImageView paramView2, ImageView paramView3, LinearLayout paramView4, RelativeLayout paramView5) {
		// Only stores references; the shades do not change until the next scroll.
		this.mScreenWitdh = mScreenWitdh;
		ll_content = paramView1;
		leftImage = paramView2;
		rightImage = paramView3;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShade(l);
	}

	/**
	 * 内容没有超出时两边都不显示；在最左不显示左阴影，到最右不显示右阴影。
	 */
	private void updateShade(int scrollX) {
		// Nothing happens until setParam has given the content and at least one shade.
		if (ll_content == null || (leftImage == null && rightImage == null)) {
			return;
		}
		// Before layout getWidth is 0, so the width passed to setParam is used instead.
		int visibleWidth = getWidth() > 0 ? getWidth() : mScreenWitdh;
		int contentWidth = ll_content.getWidth();
		if (contentWidth <= visibleWidth) {
			setShade(leftImage, View.GONE);
			setShade(rightImage, View.GONE);
			return;
		}
		setShade(leftImage, scrollX <= 0 ? View.GONE : View.VISIBLE);
		// For example, with a 720-wide view and 1000-wide content, scrollX 0 hides the left shade
		// and shows the right one. At scrollX 280 the visible edge reaches 1000, so the right
		// shade is hidden.
		setShade(rightImage, scrollX + visibleWidth >= contentWidth ? View.GONE : View.VISIBLE);
	}

	private void setShade(ImageView shade, int visibility) {
		if (shade != null) {
			shade.setVisibility(visibility);
		}
	}
}
