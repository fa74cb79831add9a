/*
 * Supplies the main pager with five pages: position 1 gets UiOrderManagerFragment1, 3 gets
 * UiMineFocusFragment, and 0, 2 and 4 each get a fresh UiMainHomeFragment through case 2 or the
 * default branch.
 */
package com.sollaro.kt56info.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sollaro.kt56info.ui.fragment.UiMainHomeFragment;
import com.sollaro.kt56info.ui.fragment.UiMineFocusFragment;
import com.sollaro.kt56info.ui.fragment.UiOrderManagerFragment1;

public class MainFragmentAdapter extends FragmentStatePagerAdapter {

	public MainFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Each call builds a new fragment instance.
		Fragment fragment = null;
		switch (position) {
		case 1:
			fragment = new UiOrderManagerFragment1();
			break;
		case 2:
			fragment = new UiMainHomeFragment();
			break;
		case 3:
			fragment = new UiMineFocusFragment();
			break;
		default:
			fragment = new UiMainHomeFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 5;
	}

}
