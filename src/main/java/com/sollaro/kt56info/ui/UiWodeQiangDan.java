/*
 * Shows the grab-order screen from the ui_wodeqiangdan layout and registers the activity with
 * AppManager; init binds nothing.
 */
package com.sollaro.kt56info.ui;

import android.os.Bundle;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;

/**
 * 我的抢单
 * 
 */
public class UiWodeQiangDan extends BaseUi {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wodeqiangdan);
		AppManager.getAppManager().addActivity(this);
		init();
	}

	private void init() {
		
	}

}
