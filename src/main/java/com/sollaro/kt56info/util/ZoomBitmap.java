/*
 * Scales a bitmap to a target width and height with a filtered matrix transform; 200×100 scaled to
 * 100×100 uses factors 0.5 and 1.
 */
package com.sollaro.kt56info.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片缩放
 */
public class ZoomBitmap {

	/**
	 * 把图片缩放到新的宽和高
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
	}
}
