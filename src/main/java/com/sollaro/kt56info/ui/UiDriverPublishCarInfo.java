/*
 * Menu screen for publishing vehicle information: each of three panels opens a different release
 * screen, and the title's right text opens the user's own vehicle-source list. initListener uses
 * the panels found in init, so initView must run before it.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyTitleLayout;
import com.sollaro.kt56info.util.AppManager;

public class UiDriverPublishCarInfo extends BaseUi {
	MyTitleLayout aci_mytitle;
	private LinearLayout iv_carinfo_emptyCar;
	private LinearLayout iv_carinfo_carPooling;
	private LinearLayout iv_carinfo_returnCar;
	private Intent intent;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_publish_carinfo);
		AppManager.getAppManager().addActivity(this);
		init();
	}

	private void init() {
		// Field names and view ids differ: emptyCar is bound to dispatchcar, carPooling to pinc
		// and returnCar to huic. onClick maps the ids to screens.
		iv_carinfo_emptyCar = (LinearLayout) findViewById(R.id.iv_carinfo_dispatchcar);
		iv_carinfo_carPooling = (LinearLayout) findViewById(R.id.iv_carinfo_pinc);
		iv_carinfo_returnCar = (LinearLayout) findViewById(R.id.iv_carinfo_huic);
		aci_mytitle = (MyTitleLayout) findViewById(R.id.aci_mytitle);
		aci_mytitle.setTitle("车辆信息");
		aci_mytitle.setRightText("我的车源");
		aci_mytitle.setRightTextListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The intent is built from the application context rather than this activity.
				intent.setClass(getApplicationContext(), Ui_myCarGoSource.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initListener() {
		// The activity is the listener for all three panels, and onClick tells them apart by view
		// id.
		iv_carinfo_emptyCar.setOnClickListener(this);
		iv_carinfo_carPooling.setOnClickListener(this);
		iv_carinfo_returnCar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_carinfo_dispatchcar:
			intent = new Intent(UiDriverPublishCarInfo.this,
					UiDriverReleaseEmptyCar.class);
			startActivity(intent);
			break;
		case R.id.iv_carinfo_huic:
			intent = new Intent(UiDriverPublishCarInfo.this,
					UiDriverReleaseReturnCar.class);
			startActivity(intent);
			break;
		case R.id.iv_carinfo_pinc:
			intent = new Intent(UiDriverPublishCarInfo.this,
					UiDriverReleaseCarpooling.class);
			startActivity(intent);
			break;

		}
	}

}
