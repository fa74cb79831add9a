/*
 * Title bar view that inflates a back button, a centre title, a right text button and a right
 * image button into itself, and exposes setters for each. The back button finishes the hosting
 * Activity unless a listener replaces it, which relies on the view's context being an Activity.
 */
package com.sollaro.kt56info.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollaro.kt56info.R;

/** 
 * 通用的自定义标题：左边返回按钮，中间标题，右边文字按钮和图片按钮
 */
public class MyCommonTitle extends RelativeLayout{
	
	private TextView mTitleText,mRightText;
	private Button mLeftBtn,mRightBtn;
	
	/**
	 * 加载ui_mycommontitle，返回按钮默认关闭当前Activity。
	 * 右边文字按钮默认显示（无文字），右边图片按钮默认隐藏。
	 */
	public MyCommonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Inflating with this as the root attaches the layout's children directly under this
		// RelativeLayout, so the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.ui_mycommontitle,this);
		
		mLeftBtn=(Button)findViewById(R.id.aci_left_btn);
		mTitleText=(TextView)findViewById(R.id.aci_title_tv);
		mRightText=(TextView)findViewById(R.id.aci_right_tv);
		mRightBtn=(Button)findViewById(R.id.aci_right_btn);
		
		mLeftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)getContext()).finish();
			}
		});
	}
	
	/** 
	 * 设置标题
	 * @param title
	 * */
	public void setTitle(String title){
		mTitleText.setText(title);
	}
	
	/** 
	 * 设置左边监听器和右边文字按钮监听器
	 * @param backListener 为null时返回按钮关闭当前Activity
	 * @param rightListener
	 * */
	public void setLisener(OnClickListener backListener,OnClickListener rightListener){
		// Passing null restores the default finish behaviour instead of leaving the back button
		// without a listener.
		if(backListener==null){
			mLeftBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					((Activity)getContext()).finish();
				}
			});
		}else{
			mLeftBtn.setOnClickListener(backListener);
		}
		// The right text listener is set even when it is null, which clears any earlier one.
		mRightText.setOnClickListener(rightListener);
	}
	
	/** 
	 * 设置右边文字内容
	 * @param text
	 * */
	public void setRightText(String text){
		mRightText.setText(text);
	}
	
	/** 
	 * 设置右边文字按钮的显示与否
	 * @param flag
	 * */
	public void setRightTextVisible(boolean flag){
		if (flag) {
			mRightText.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the text's space in the bar, while the image button below uses GONE
			// and gives its space up.
			mRightText.setVisibility(View.INVISIBLE);
		}
	}
	
	/** 
	 * 设置右边文字按钮监听器
	 * @param rightListener
	 * */
	public void setRightListener(OnClickListener rightListener){
		mRightText.setOnClickListener(rightListener);
	}
	
	/** 
	 * 设置右边图片按钮的显示与否
	 * @param flag
	 * */
	public void setRightBtnVisible(boolean flag){
		if (flag) {
			mRightBtn.setVisibility(View.VISIBLE);
		}else{
			mRightBtn.setVisibility(View.GONE);
		}
	}
	
	/** 
	 * 设置右边图片按钮的文字
	 * @param text
	 * */
	public void setRightBtnText(String text){
		mRightBtn.setText(text);
	}
	
	/** 
	 * 设置右边图片按钮的文字颜色
	 * @param colorId 颜色资源id，如R.color.black
	 * */
	public void setRightBtnTextColor(int colorId){
		// The argument is resolved as a colour resource, so passing a raw colour value instead of
		// a resource id fails the lookup.
		mRightBtn.setTextColor(getResources().getColor(colorId));
	}
	
	/** 
	 * 设置右边图片按钮的背景图
	 * @param id
	 * */
	public void setRightBtnBackground(int id){
		mRightBtn.setBackgroundResource(id);
	}
	
	/** 
	 * 设置右边图片按钮监听器
	 * @param rightBtnListener
	 * */
	public void setRightBtnListener(OnClickListener rightBtnListener){
		mRightBtn.setOnClickListener(rightBtnListener);
	}

}
