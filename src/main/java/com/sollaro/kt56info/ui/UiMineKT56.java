/*
 * Static "KT56" screen: sets the ui_minekt56 layout, registers with AppManager and attaches no
 * listeners.
 */
package com.sollaro.kt56info.ui;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;

public class UiMineKT56 extends BaseUi{

	

	@Override
	protected void initView() {
		 setContentView(R.layout.ui_minekt56);
	     AppManager.getAppManager().addActivity(this);
		
	}

	@Override
	protected void initListener() {
		
	}

}
