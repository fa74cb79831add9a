/*
 * Reuses UiDriverReleaseCar, changing only its title and the configure label to return trip.
 */
package com.sollaro.kt56info.ui;

/**
 * 发布回程车车源
 * 
 */
public class UiDriverReleaseReturnCar extends UiDriverReleaseCar {

	@Override
	protected void initView() {
		super.initView();
		aci_mytitle.setTitle("发布回程车");
		configure = "回程车配货";
	}
}
