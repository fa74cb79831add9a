package com.sollaro.kt56info.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.ui.LogisticsEvaluateCreateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.Call;

/**
 * Taking or picking the order picture of an evaluation: LogisticsEvaluateCreateActivity starts
 * SelectPicPopupWindow for 10002 and uploads the picture whose path comes back.
 */
public class SelectPicPopupWindowTest extends AppTestBase {
	private static final String UPLOAD = "/bori/common/apiImgOnline/uploadFilesToOss";

	/** The gallery's media store: one picture, its file in _data. */
	public static class Gallery extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void writePicture(File f) throws IOException {
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	private SelectPicPopupWindow openFromTheEvaluation() {
		launch(new Intent(app, LogisticsEvaluateCreateActivity.class).putExtra("code", "d4a3f5e7b9c14d0f2a4b6c8d0e2f3a44"));
		click(view("img_photo"));
		assertTrue(top() instanceof SelectPicPopupWindow);
		return (SelectPicPopupWindow) top();
	}

	/** What the app's last outside activity (gallery, camera) gets back. */
	private void answer(Activity a, int resultCode, Intent data) {
		Intent asked = leftApp.get(leftApp.size() - 1);
		shadowOf(a).receiveResult(asked, resultCode, data);
		follow();
	}

	private void uploadedAndShown() {
		Call up = waitForRequest(UPLOAD);
		assertNotNull(up);
		assertTrue(up.files.get("fileContent") > 0);
		assertTrue(top() instanceof LogisticsEvaluateCreateActivity);
		assertTrue(waitFor(() -> ((ImageView) view("img_photo")).getDrawable() != null));
		assertEquals("图片上传成功", lastToast());
	}

	@Test
	public void aPickedPictureIsUploadedAndShown() throws IOException {
		File pic = new File(app.getCacheDir(), "gallery/order.jpg");
		writePicture(pic);
		Gallery.path = pic.getAbsolutePath();
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

		SelectPicPopupWindow w = openFromTheEvaluation();
		click(view("btn_pick_photo"));
		assertEquals(Intent.ACTION_PICK, leftApp.get(leftApp.size() - 1).getAction());
		answer(w, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
		assertEquals(pic.getAbsolutePath(), shadowOf(w).getResultIntent().getStringExtra("filePath"));
		uploadedAndShown();
	}

	@Test
	public void aTakenPhotoIsUploadedAndShown() throws IOException {
		SelectPicPopupWindow w = openFromTheEvaluation();
		click(view("btn_take_photo"));
		Intent camera = leftApp.get(leftApp.size() - 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePicture(new File(out.getPath()));
		answer(w, Activity.RESULT_OK, null);

		assertEquals(out.getPath(), shadowOf(w).getResultIntent().getStringExtra("filePath"));
		uploadedAndShown();
	}

	@Test
	public void cancellingGoesBackWithoutAPicture() {
		openFromTheEvaluation();
		click(view("btn_cancel"));
		assertTrue(top() instanceof LogisticsEvaluateCreateActivity);
		runFor(200);
		assertEquals(0, requests(UPLOAD).size());
	}
}
