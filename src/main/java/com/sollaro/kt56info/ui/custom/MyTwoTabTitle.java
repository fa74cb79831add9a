/*
 * A title bar view that inflates its own layout with a left button, two radio tabs, a right text
 * and a right image button. By default, both buttons finish the hosting Activity. Host screens
 * then replace listeners or toggle visibility through the setters. The tab and background setters
 * use the fields bound in the constructor, while the other setters look their views up again by
 * id. The two background setters keep the right text and the right button exclusive: whichever one
 * is styled is shown, and the other is set to GONE.
 */
package com.sollaro.kt56info.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.UiUtil;

/** 
 * 我的自定义标题
 */
public class MyTwoTabTitle extends RelativeLayout{
	
	private RadioButton mListRB,mMapRB;
	private TextView mRightText;
	private Button mLeftBtn,mRightBtn;
	
	public MyTwoTabTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.ui_mytwotabtitle,this);
		
		mLeftBtn=(Button)findViewById(R.id.aci_left_btn);
		mRightText=(TextView)findViewById(R.id.aci_right_tv);
		mListRB=(RadioButton)findViewById(R.id.aci_list_rb);
		mMapRB=(RadioButton)findViewById(R.id.aci_map_rb);
		mRightBtn=(Button)findViewById(R.id.aci_right_btn);
		// The list tab starts checked, so the title first shows the list tab as the selected one.
		mListRB.setChecked(true);
		
		// The click casts the context to Activity, so this view must be inflated with an Activity
		// context or tapping the button throws ClassCastException.
		mLeftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)getContext()).finish();
			}
		});
		
		mRightText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		mRightBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)getContext()).finish();
			}
		});
		
	}
	
	/** 
	 * 设置左边监听器和编辑按钮监听器
	 * @param backListener
	 * @param editListener
	 * */
	public void setLisener(OnClickListener backListener,OnClickListener editListener){
		mLeftBtn=(Button)findViewById(R.id.aci_left_btn);
		mRightText=(TextView)findViewById(R.id.aci_right_tv);
		// Calling this hides the right text, so setRightTextVisible(true) or
		// setRightTextBackground must follow if the text should show.
		mRightText.setVisibility(View.GONE);
		// A null backListener keeps the finish-the-Activity behaviour instead of leaving the
		// button without a handler.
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
		
		// A null editListener installs a placeholder that only shows a short toast.
		if(editListener==null){
			mRightText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					UiUtil.makeText(getContext(), "You clicked Edit button", Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			mRightText.setOnClickListener(editListener);	
		}
	}
	
	/** 
	 * 设置右边文字按钮的显示与否
	 * @param flag
	 * */
	public void setRightTextVisible(boolean flag){
		mRightText=(TextView)findViewById(R.id.aci_right_tv);
		if (flag) {
			mRightText.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the text's space in the layout, unlike the GONE used by setLisener.
			mRightText.setVisibility(View.INVISIBLE);
		}
	}
	
	/** 
	 * 设置右边文字内容
	 * @param text
	 * */
	public void setRightTextText(String text){
		mRightText=(TextView)findViewById(R.id.aci_right_tv);
		mRightText.setText(text);
	}
	
	/** 
	 * 设置右边文字监听器
	 * @param editListener
	 * */
	public void setRightTextListener(OnClickListener editListener){
		mRightText=(TextView)findViewById(R.id.aci_right_tv);
		mRightText.setOnClickListener(editListener);
	}
	
	/** 
	 * 设置左边按钮的显示与否
	 * @param flag
	 * */
	public void setLeftBtnVisible(boolean flag){
		mLeftBtn=(Button)findViewById(R.id.aci_left_btn);
		if (flag) {
			mLeftBtn.setVisibility(View.VISIBLE);
		}else{
			mLeftBtn.setVisibility(View.INVISIBLE);
		}
	}

	
	/** 
	 * 设置列表Radio监听
	 * */
	public void setListTabListener(OnClickListener listTabListener){
		// Null is ignored, so any listener already on the tab stays in place.
		if(listTabListener!=null)
			mListRB.setOnClickListener(listTabListener);
	}
	
	/** 
	 * 设置地图Radio监听
	 * */
	public void setMapTabListener(OnClickListener mapTabListener){
		if(mapTabListener!=null)
			mMapRB.setOnClickListener(mapTabListener);
	}
	
	/** 
	 * 设置右边文字按钮的背景图
	 * @param id
	 * */
	public void setRightTextBackground(int id){
		mRightText.setVisibility(View.VISIBLE);
		mRightText.setBackgroundResource(id);
		// GONE removes the image button from the layout so the text alone fills the right side.
		mRightBtn.setVisibility(View.GONE);
		
	}
	
	/** 
	 * 设置右边图片按钮的背景图
	 * @param id
	 * */
	public void setRightBtnBackground(int id){
		mRightText.setVisibility(View.GONE);
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setBackgroundResource(id);
		
	}


}
