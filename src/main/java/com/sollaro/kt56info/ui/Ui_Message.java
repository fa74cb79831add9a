/*
 * Shows the message screen, whose back image closes the activity; initView sets the layout,
 * registers the screen with AppManager and finds the back image, which initListener then needs, so
 * initView must run first.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;

public class Ui_Message extends BaseUi {

	private ImageView iv_message_back;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_message);
		AppManager.getAppManager().addActivity(this);
		init();
	}

	// 初始化控件
	private void init() {
		iv_message_back = (ImageView) findViewById(R.id.iv_message_back);

		Intent intent = getIntent();
		intent.getExtras().getString("userId");
	}

	@Override
	protected void initListener() {
		iv_message_back.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.iv_message_back:
			//返回
			finish();
			break;
		}
	}

}
