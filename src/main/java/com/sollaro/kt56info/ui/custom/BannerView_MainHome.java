/*
 * Home page banner carousel; all behaviour is inherited from BannerView_CarInfo.
 */
package com.sollaro.kt56info.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页的广告轮播，与找车页的BannerView_CarInfo相同
 */
public class BannerView_MainHome extends BannerView_CarInfo {

	public BannerView_MainHome(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
