/*
 * Screen that only sets the ui_ineedreceiver layout and registers with AppManager; initListener
 * attaches no listeners.
 */
package com.sollaro.kt56info.ui;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;

public class UiINeedReceiver extends BaseUi {

	@Override
	protected void initView() {
		setContentView(R.layout.ui_ineedreceiver);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void initListener() {

	}

}
