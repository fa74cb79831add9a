/*
 * Reuses UiDriverReleaseCar, changing only its title and the configure label to empty car.
 */
package com.sollaro.kt56info.ui;

/**
 * 发布空车车源
 * 
 */
public class UiDriverReleaseEmptyCar extends UiDriverReleaseCar {

	@Override
	protected void initView() {
		super.initView();
		aci_mytitle.setTitle("发布空车");
		configure = "空车配货";
	}
}
