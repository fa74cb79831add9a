package com.sollaro.kt56info.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单管理的页面适配器: one page per fragment of the given list, in list order.
 */
public class OrderManagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public OrderManagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
