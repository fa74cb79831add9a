/*
 * Shows the vehicle owner detail layout, passes the activity to AppManager.addActivity, and closes
 * the screen when the back button is tapped.
 */
package com.sollaro.kt56info.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;

/**
 * 车主详情
 *
 */
public class Uicardetail extends BaseUi {
	private Button aci_left_btn;//返回键
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_carpeopledetail);
		AppManager.getAppManager().addActivity(this);
		aci_left_btn=(Button) findViewById(R.id.aci_left_btn);
		// The back button only finishes this activity and sets no result.
		aci_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uicardetail.this.finish();
			}
		});
	}

}
