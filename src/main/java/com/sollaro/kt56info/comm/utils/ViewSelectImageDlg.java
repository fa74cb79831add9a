/*
 * Shows a dialog where the user picks a photo source. Item 0 opens the camera with request code 1
 * and keeps the returned file path for getImagePath. Item 1 opens the gallery with request code 2.
 * One shared instance is reused, and getInstance rebinds it to whichever activity asks.
 */
package com.sollaro.kt56info.comm.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sollaro.kt56info.R;

public class ViewSelectImageDlg {

	// 引用资源
	private Activity activity;
	private static ViewSelectImageDlg instance = null;

	// 成员变量
	private String mImagePath;
	private AlertDialog mAlertDialog;

	public ViewSelectImageDlg(Activity activity) {
		this.activity = activity;
	}

	public static ViewSelectImageDlg getInstance(Activity activity) {
		if (instance == null) {
			instance = new ViewSelectImageDlg(activity);
		}
		// Switching activity clears mAlertDialog, so hide() will not dismiss a dialog built for
		// the previous activity.
		if(instance.activity != activity) {
			instance.activity = activity;
			instance.reset();
		}
		return instance;
	}

	public void show() {
		mAlertDialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.chose_operation)
				.setItems(R.array.picture_opertions,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									mImagePath = CameraMan.getInstance()
											.openCamera(activity, 1);
									break;
								case 1:
									GalleryMan.getInstance().openGallery(
											activity, 2);
									break;
								default:
									break;
								}

							}
						}).setNegativeButton("\u0221\ufffd\ufffd", null).show();
	}
	
	public void hide(){
		if(mAlertDialog != null){
			mAlertDialog.dismiss();
		}
	}
	
	public String getImagePath(){
		return mImagePath;
	}
	
	private void reset(){
		mAlertDialog = null;
	}
}
