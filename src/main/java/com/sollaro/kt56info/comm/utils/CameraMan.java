/*
 * Starts the camera app to take a photo and picks where it will be saved. The folder is the
 * external storage root when StorageUtil reports it available, otherwise the internal data root,
 * plus an AndroidPicture folder. The file gets a timestamped name. The path is returned so the
 * caller can find the file once the activity result arrives.
 */
package com.sollaro.kt56info.comm.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraMan {

	// 引用资源
	private static CameraMan instance = null;

	public static CameraMan getInstance() {
		if (instance == null) {
			instance = new CameraMan();
		}
		return instance;
	}

	private CameraMan() {

	}

	/**
	 * 拍照Intent
	 */
	private Intent getTakePhotoIntent() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		return intent;
	}

	/**
	 * 打开相机
	 */
	public String openCamera(Activity activity, int requestCode) {
		Intent intent = getTakePhotoIntent();

		String sRoot = null;

		if (StorageUtil.externalMemoryAvailable()) {

			sRoot = StorageUtil.getExternalSpaceRoot();

		} else {

			sRoot = StorageUtil.getInternalDataRoot();

		}

		StorageUtil.getInternalDataRoot();

		SimpleDateFormat timeStampFormat = new SimpleDateFormat(

		"yyyyMMdd_HHmmss");

		// For example, a shot taken at 14:05:09 gets a name of the form img_<yyyyMMdd>_140509.jpg.
		String filename = "img_" + timeStampFormat.format(new Date()) + ".jpg";

		File dir = new File(sRoot + "/AndroidPicture/");
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String imagePath = dir.getAbsolutePath() + "/" + filename;

		// EXTRA_OUTPUT makes the camera write the full image to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(imagePath)));
		activity.startActivityForResult(intent, requestCode);
		return imagePath;
	}
}
