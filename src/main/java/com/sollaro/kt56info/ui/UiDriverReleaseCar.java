package com.sollaro.kt56info.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyTitleLayout;
import com.sollaro.kt56info.util.AppManager;

/**
 * 发布车源
 * 
 */
public class UiDriverReleaseCar extends BaseUi {
	private EditText et_start; // 出发地
	private EditText et_arrive; // 到达地
	private EditText et_lianxi; // 联系人
	private EditText et_lianxinum; // 联系电话
	private Bundle bundle;
	MyTitleLayout aci_mytitle;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_fabuhuoyuan_driver);
		AppManager.getAppManager().addActivity(this);
		init();
	}

	private void init() {
		et_start = (EditText) findViewById(R.id.et_start);
		et_arrive = (EditText) findViewById(R.id.et_arrive);
		et_lianxi = (EditText) findViewById(R.id.et_lianxi);
		et_lianxinum = (EditText) findViewById(R.id.et_lianxinum);
		Button btn_ok = (Button) findViewById(R.id.aci_button1);
		aci_mytitle = (MyTitleLayout) findViewById(R.id.aci_mytitle);
		aci_mytitle.setTitle("发布车源");
		aci_mytitle.setRightText("");
		btn_ok.setOnClickListener(this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	public void get() {
		et_start.getText().toString();
		et_arrive.getText().toString();
		et_lianxi.getText().toString();
		et_lianxinum.getText().toString();

	}
}
