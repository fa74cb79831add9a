/*
 * Tests the order picture of an evaluation. The photo view on LogisticsEvaluateCreateActivity
 * opens SelectPicPopupWindow, whose buttons pick a picture, take a photo or cancel. leftApp
 * records the intents sent outside the app, and pictureGiven answers the last of them with a file.
 * The window then finishes with that file's path. uploadedAndShown checks that the evaluation
 * screen uploaded the picture, shows it and says so.
 */
package com.sollaro.kt56info.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.ui.LogisticsEvaluateCreateActivity;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

import stubs.server.Call;

/**
 * Taking or picking the order picture of an evaluation: LogisticsEvaluateCreateActivity starts
 * SelectPicPopupWindow for 10002 and uploads the picture whose path comes back.
 */
public class SelectPicPopupWindowTest extends AppTestBase {
	/**
	 * Upload path that the tests wait for, or count.
	 */
	private static final String UPLOAD = "/bori/common/apiImgOnline/uploadFilesToOss";

	private SelectPicPopupWindow openFromTheEvaluation() {
		launch(new Intent(app, LogisticsEvaluateCreateActivity.class).putExtra("code", "d4a3f5e7b9c14d0f2a4b6c8d0e2f3a44"));
		click(view("img_photo"));
		assertTrue(top() instanceof SelectPicPopupWindow);
		return (SelectPicPopupWindow) top();
	}

	private void uploadedAndShown() {
		Call up = waitForRequest(UPLOAD);
		assertNotNull(up);
		// The fileContent part of the upload must be non-empty.
		assertTrue(up.files.get("fileContent") > 0);
		// The window has finished, so the evaluation screen is on top again.
		assertTrue(top() instanceof LogisticsEvaluateCreateActivity);
		assertTrue(waitFor(() -> ((ImageView) view("img_photo")).getDrawable() != null));
		assertEquals("图片上传成功", lastToast());
	}

	@Test
	public void aPickedPictureIsUploadedAndShown() throws IOException {
		SelectPicPopupWindow w = openFromTheEvaluation();
		click(view("btn_pick_photo"));
		// The last intent that left the app must be the gallery pick.
		assertEquals(Intent.ACTION_PICK, leftApp.get(leftApp.size() - 1).getAction());
		File pic = pictureGiven();

		// The window returns OK with the picked file's absolute path as filePath.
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
		// The camera is told where to write the photo; that location's path is what comes back as
		// filePath.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		pictureGiven();

		assertEquals(out.getPath(), shadowOf(w).getResultIntent().getStringExtra("filePath"));
		uploadedAndShown();
	}

	@Test
	public void cancellingGoesBackWithoutAPicture() {
		openFromTheEvaluation();
		click(view("btn_cancel"));
		assertTrue(top() instanceof LogisticsEvaluateCreateActivity);
		// Runs on for 200 ms so a late upload would be recorded before the count is checked.
		runFor(200);
		assertEquals(0, requests(UPLOAD).size());
	}
}
