/*
 * A ScrollView that intercepts touches only when its own interception agrees and the gesture
 * detector reports mostly vertical movement, so mostly horizontal drags reach its children. The
 * canScroll flag is shared with the detector: once a drag turns horizontal it stays false for the
 * rest of that gesture and is reset when the finger lifts.
 */
package com.sollaro.kt56info.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/** 
 * @description 
 * 只在纵向滑动时拦截触摸事件的ScrollView
 */
public class MyViewPagerScrollView extends ScrollView{
	private GestureDetector mGestureDetector;  
    View.OnTouchListener mGestureListener;  
    private boolean canScroll = true; 
    
	public MyViewPagerScrollView(Context context,AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(new YScrollDetector()); 
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//应该是当放开手机才是可以滚动的
		if (MotionEvent.ACTION_UP == ev.getAction()){
            this.canScroll = true;
		}
		// Both must be true, and because && short-circuits, the detector only sees events the
		// ScrollView itself would intercept.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}
	
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {  
        @Override  
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {  
        	//纵向滑动距离不小于横向时才继续拦截，直到放开手机
        	if(canScroll){
        		// With distanceY 12 and distanceX 5, interception continues. With distanceY 3 and
        		// distanceX 9, canScroll becomes false, and later vertical moves cannot turn it
        		// back on before ACTION_UP.
        		if(Math.abs(distanceY) >= Math.abs(distanceX)) {  
                    canScroll = true;
                }else{
                	canScroll = false; 
                } 
        	}
            return canScroll;  
        }  
    } 

}
