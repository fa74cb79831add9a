package com.sollaro.kt56info.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 读取并压缩图片（用于上传）
 */
public class ImageUtil {

	// 压缩后的JPEG不超过100KB
	private static final int MAX_KB = 100;

	/**
	 * 按采样率读取图片文件，再按质量压缩到100KB以内；不能读取时返回null
	 */
	public static Bitmap getimage(String srcPath) {
		Bitmap bitmap = ImageHelper.decodeSampledBitmapFromResource(srcPath);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.toByteArray().length / 1024 > MAX_KB && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}
}
