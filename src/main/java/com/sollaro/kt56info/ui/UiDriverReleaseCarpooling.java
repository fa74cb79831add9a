/*
 * Reuses UiDriverReleaseCar, changing only its title and the configure label to carpooling.
 */
package com.sollaro.kt56info.ui;

/**
 * 发布拼车车源
 * 
 */
public class UiDriverReleaseCarpooling extends UiDriverReleaseCar {

	@Override
	protected void initView() {
		super.initView();
		aci_mytitle.setTitle("发布拼车");
		configure = "拼车配货";
	}
}
