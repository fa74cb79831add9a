/*
 * Shows the order management layout and registers the activity with AppManager; it attaches no
 * listeners.
 */
package com.sollaro.kt56info.ui;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;

public class UiOrderManager extends BaseUi {



	@Override
	protected void initView() {
		setContentView(R.layout.ui_ordermanager);
		AppManager.getAppManager().addActivity(this);
	}
	

	@Override
	protected void initListener() {

	}

}
