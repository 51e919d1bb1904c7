/*
 * Pages a list of fragments supplied by the caller. getItemPosition always returns POSITION_NONE,
 * so notifyDataSetChanged makes the pager rebuild every page. instantiateItem first removes any
 * fragment the FragmentManager still holds for that position when it is not the list's entry, so
 * the list's current fragment is the one shown.
 */
package com.evlavik.huashizhijia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 评分页各频道的Fragment适配器
 */
public class RecordDataFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private FragmentManager fm;

	public RecordDataFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fm = fm;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 页面按位置打标签: 频道或筛选条件变化后重建的列表带来新的Fragment,
		// 先移除该位置上旧的那个, 否则会取回带旧参数的页面
		Fragment old = fm.findFragmentByTag("android:switcher:" + container.getId() + ":" + position);
		if (old != null && old != fragments.get(position)) {
			fm.beginTransaction().remove(old).commitAllowingStateLoss();
			// Running the removal now means super.instantiateItem finds no fragment under the tag
			// and adds the list's fragment through getItem.
			fm.executePendingTransactions();
		}
		return super.instantiateItem(container, position);
	}
}
