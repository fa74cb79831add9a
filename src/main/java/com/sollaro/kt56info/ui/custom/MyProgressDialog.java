/*
 * A plain ProgressDialog subclass that adds no behaviour of its own.
 */
package com.sollaro.kt56info.ui.custom;

import android.app.ProgressDialog;
import android.content.Context;

/** 
 * 加载中的等待对话框
 */
public class MyProgressDialog extends ProgressDialog{

	public MyProgressDialog(Context context) {
		super(context);
	}

}
