/*
 * Lets subclasses load data only when the fragment is shown: each visibility hint updates
 * isVisible and calls onVisible, which runs lazyLoad, or onInvisible, which does nothing by
 * default.
 */
package com.evlavik.huashizhijia.UI.mainFragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment: 页面对用户可见时才加载数据
 */
public abstract class LazyFragment extends Fragment {
	/** 当前是否对用户可见 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/** 可见时加载 */
	protected void onVisible() {
		lazyLoad();
	}

	/** 不可见时 */
	protected void onInvisible() {
	}

	/** 加载数据 */
	protected abstract void lazyLoad();
}
