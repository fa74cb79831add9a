/*
 * Search input that shows a clear icon at the right end only while it is focused and not empty.
 * Focus and text listeners toggle the icon. A tap that ends over the icon empties the text, which
 * in turn hides the icon.
 */
package com.sollaro.kt56info.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sollaro.kt56info.R;

/** 
 * 搜索输入框：有文字且获得焦点时右边显示清除图标，点击图标清空输入
 */
public class EditText_Search extends EditText implements View.OnFocusChangeListener, TextWatcher{
	
	/**
	 * 清除图标，布局里没有设置drawableRight时用R.drawable.search_clear
	 */
	private Drawable mClearDrawable;
	
	/**
	 * Last focus state from onFocusChange; text changes update the icon only while this is true.
	 */
	private boolean hasFocus;

	public EditText_Search(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 2 of the compound drawables is the right-hand one.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.search_clear);
		}
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}
	
	/**
	 * 抬起手指的位置落在清除图标上时清空文字
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A non-null right drawable means the icon is currently shown, so taps are ignored while
		// it is hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The hit band lies between the outer edge of the right compound padding and the
			// view's own right padding, which is where the icon sits.
			if (event.getX() > getWidth() - getTotalPaddingRight()
					&& event.getX() < getWidth() - getPaddingRight()) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		setClearIconVisible(hasFocus && getText().length() > 0);
	}
	
	/**
	 * 显示或隐藏右边的清除图标，左边和上下的图标不变
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
