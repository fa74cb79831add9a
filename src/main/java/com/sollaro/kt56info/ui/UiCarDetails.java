/*
 * Shows the vehicle-details layout and registers the activity with AppManager; it sets no
 * listeners.
 */
package com.sollaro.kt56info.ui;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;

public class UiCarDetails extends BaseUi{

	@Override
	protected void initView() {
		setContentView(R.layout.ui_cardetails);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void initListener() {
		
	}
}
