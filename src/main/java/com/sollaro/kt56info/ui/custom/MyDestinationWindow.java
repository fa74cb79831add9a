/*
 * Changes only the title, the default province and city, and the callback of the start-place
 * picker. With null defaults, index 0 of each list is selected.
 */
package com.sollaro.kt56info.ui.custom;

import android.app.Activity;

import com.sollaro.kt56info.ui.SortFindLogistics;

/**
 * 目的地选择窗口：与出发地窗口相同的省、市、区下拉框，默认"不限"。点击确定后把选中的地址交给
 * 宿主Activity的SortFindLogistics.PassDestination，由宿主关闭窗口。
 */
public class MyDestinationWindow extends MyStartPlaceWindow {

	public MyDestinationWindow(Activity context) {
		super(context);
	}

	@Override
	protected String getTitle() {
		return "选择目的地";
	}

	@Override
	protected String getDefaultProvince() {
		return null;
	}

	@Override
	protected String getDefaultCity() {
		return null;
	}

	@Override
	protected void passPlace(String place) {
		((SortFindLogistics) mContext).PassDestination(place);
	}
}
