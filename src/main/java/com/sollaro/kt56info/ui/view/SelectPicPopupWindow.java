/*
 * Lets the user take a photo or pick one from the gallery, then returns the file path to the
 * caller. CameraMan and GalleryMan start the other app with request code TAKE_PHOTO or PICK_PHOTO.
 * onActivityResult turns the answer into a path, returns it as the "filePath" extra with RESULT_OK
 * and finishes. The camera's target path is chosen before the camera starts, so it is kept in the
 * saved instance state.
 */
package com.sollaro.kt56info.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.comm.utils.CameraMan;
import com.sollaro.kt56info.comm.utils.GalleryMan;

/**
 * 选择图片：拍照或从相册选择，图片的路径以"filePath"返回给调用者
 * 
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	private static final int TAKE_PHOTO = 1; // 拍照
	private static final int PICK_PHOTO = 2; // 相册

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	// 拍照图片的路径
	private String mImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_selectpic_popup);
		if (savedInstanceState != null) {
			// Restores the camera's target path if the system recreated this activity while the
			// camera was open. Without it, a TAKE_PHOTO result would return a null path.
			mImagePath = savedInstanceState.getString("mImagePath");
		}
		btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_take_photo.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mImagePath", mImagePath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			mImagePath = CameraMan.getInstance().openCamera(this, TAKE_PHOTO);
			break;
		case R.id.btn_pick_photo:
			GalleryMan.getInstance().openGallery(this, PICK_PHOTO);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed child returns here without setting a result or finishing, so this
		// chooser stays open.
		if (resultCode != RESULT_OK) {
			return;
		}
		String filePath = null;
		switch (requestCode) {
		case TAKE_PHOTO:
			filePath = mImagePath;
			break;
		case PICK_PHOTO:
			if (data != null && data.getData() != null) {
				filePath = getAbsoluteImagePath(data.getData());
			}
			break;
		default:
			break;
		}
		// Every RESULT_OK answer reaches this point, so filePath can be null, for example for a
		// gallery answer without data or for an unknown request code. Callers must handle a null
		// extra.
		Intent intent = new Intent();
		intent.putExtra("filePath", filePath);
		setResult(RESULT_OK, intent);
		finish();
	}

	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		if (cursor == null) {
			// With no cursor, only a file: Uri yields a path, read from the Uri itself. Any other
			// scheme gives null.
			return "file".equals(uri.getScheme()) ? uri.getPath() : null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(column_index);
	}
}
