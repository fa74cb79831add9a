/*
 * Lazily created singleton with no state of its own that opens the system image picker and waits
 * for a result.
 */
package com.sollaro.kt56info.comm.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class GalleryMan {

	// 引用资源
	private static GalleryMan instance = null;

	/**
	 * Not synchronized, so call it from one thread only.
	 */
	public static GalleryMan getInstance() {
		if (instance == null) {
			instance = new GalleryMan();
		}
		return instance;
	}

	private GalleryMan() {

	}

	/**
	 * 选择图片Intent
	 */
	private Intent getPickPhotoIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * 打开相册，选中图片的Uri在requestCode的结果Intent的data中
	 */
	public void openGallery(Activity activity, int requestCode) {
		// The result arrives in the activity's onActivityResult under this requestCode, so a
		// caller should choose a code that no other request in that activity uses.
		activity.startActivityForResult(getPickPhotoIntent(), requestCode);
	}
}
