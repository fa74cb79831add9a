/*
 * Draws the image only inside a circle centred in the view.
 */
package com.sollaro.kt56info.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 
 * 圆形头像：图片只画在控件中间的圆内
 */
public class CircleImageView extends ImageView{
	
	private Path mClipPath = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// 以宽高中较小的一边为直径
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		mClipPath.reset();
		// A 100×60 view gets a circle centred at (50, 30) with radius 30.
		mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// save/restore limits the clip to this view's own drawing.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}

}
