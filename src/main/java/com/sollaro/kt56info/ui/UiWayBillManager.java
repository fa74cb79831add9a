/*
 * Shows the waybill management layout and registers the activity with AppManager in initView;
 * initListener adds no behavior.
 */
package com.sollaro.kt56info.ui;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;

/**
 * 运单管理
 */
public class UiWayBillManager extends BaseUi{

	@Override
	protected void initView() {
		setContentView(R.layout.ui_waybillmanager);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void initListener() {

	}

}
