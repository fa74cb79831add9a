/*
 * Basic-info screen: initView sets its layout and registers it with AppManager; initListener
 * attaches nothing.
 */
package com.sollaro.kt56info.ui;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;

/**
 * 基础信息
 */
public class UiUserBaseInfo extends BaseUi {

	@Override
	protected void initView() {
		setContentView(R.layout.ui_userbaseinfo);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void initListener() {
	}
}
