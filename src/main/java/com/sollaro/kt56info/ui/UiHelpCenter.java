/*
 * Opens the help page in the UiUserAgreement web screen by putting its address and title into the
 * intent before the parent's onCreate runs.
 */
package com.sollaro.kt56info.ui;

import android.os.Bundle;

/**
 * 帮助中心：用网页页面（UiUserAgreement）加载帮助页面
 */
public class UiHelpCenter extends UiUserAgreement {

	// 帮助页面地址
	private static final String HELP_URL = "http://www.freight-demo.example/static/script/mobile/help.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("pageurl", HELP_URL);
		getIntent().putExtra("title", "帮助中心");
		super.onCreate(savedInstanceState);
	}
}
