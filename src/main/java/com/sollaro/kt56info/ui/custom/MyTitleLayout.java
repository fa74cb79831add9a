/*
 * Title bar that behaves like MyCommonTitle; setRightTextListener only passes the right text
 * button's listener on to setRightListener.
 */
package com.sollaro.kt56info.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

/** 
 * 自定义标题，与MyCommonTitle相同，右边文字按钮的监听器用setRightTextListener设置
 */
public class MyTitleLayout extends MyCommonTitle{

	public MyTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/** 
	 * 设置右边文字监听器
	 * @param editListener
	 * */
	public void setRightTextListener(OnClickListener editListener){
		setRightListener(editListener);
	}

}
