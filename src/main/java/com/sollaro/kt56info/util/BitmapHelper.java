package com.sollaro.kt56info.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.sollaro.kt56info.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BitmapHelper {

	private static final String TAG = "BitmapHelper";

	/**
	 * 按要求的宽高采样读取srcPath的图片，以JPEG(质量80)写入应用缓存目录，返回新文件的路径；
	 * isDelSrc为true时删除原文件。不能读取或写入时返回null
	 */
	public static String compressBitmap(String srcPath, int rqsW, int rqsH, boolean isDelSrc) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		options.inSampleSize = ImageHelper.calculateInSampleSize(options, rqsW, rqsH);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			return null;
		}

		File srcFile = new File(srcPath);
		File dest = new File(BaseApp.getContext().getCacheDir(), "compress_" + srcFile.getName());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dest);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			Log.e(TAG, "compressBitmap " + srcPath, e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (isDelSrc) {
			srcFile.delete();
		}
		return dest.getAbsolutePath();
	}
}
