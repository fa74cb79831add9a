/*
 * ViewPager whose two constructors hand straight to the superclass, adding no behaviour of its
 * own.
 */
package com.sollaro.kt56info.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** 
 * 订单、关注等分页标签使用的ViewPager
 */
public class MyViewPager extends ViewPager{

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
