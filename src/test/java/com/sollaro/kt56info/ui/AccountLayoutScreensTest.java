/*
 * Opens account screens straight from their classes and plays the device for the camera screen.
 * The first test checks that each layout-only screen shows its title among its window's texts and
 * does not finish itself. The second test calls surfaceCreated by hand so Camery opens its camera,
 * then reads the camera through the private field "c". It checks preview, flash and JPEG quality,
 * then presses the shutter and reports a successful focus. After that the screen has finished and
 * BaseApp.imgName names a digits-only .jpg that exists in external storage.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.ui.view.Camery;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

/**
 * The account's layout-only screens, and Camery (take a photo), from their manifest entries.
 */
public class AccountLayoutScreensTest extends AppTestBase {

	@Test
	public void theLayoutOnlyScreensOpenWithTheirTitles() {
		Object[][] screens = { { UiUserBaseInfo.class, "基础信息" }, { UiUserApproval.class, "认证中心" },
				{ UiMineKT56.class, "我的快托" } };
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Activity a = launch((Class<? extends Activity>) s[0]);
			assertTrue(texts(a.getWindow().getDecorView()).contains(s[1]));
			assertFalse(a.isFinishing());
		}
	}

	@Test
	public void cameryTakesAPhotoWithItsSettingsAndSavesIt() throws Exception {
		Camery ui = launch(Camery.class);
		// the device: the preview surface is made, the camera opens with the screen's settings
		SurfaceView sv = (SurfaceView) view("sv");
		SurfaceHolder holder = sv.getHolder();
		// Each callback registered on the fake holder is called by hand. Without this call,
		// surfaceCreated never runs and the field "c" holds no open camera.
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(holder);
		Camera camera = (Camera) org.robolectric.util.ReflectionHelpers.getField(ui, "c");
		ShadowCamera shadow = shadowOf(camera);
		assertTrue(shadow.isPreviewing());
		assertEquals("on", camera.getParameters().getFlashMode());
		assertEquals(50, camera.getParameters().getJpegQuality());

		click(view("imageView_add")); // the shutter
		// The focus result is delivered by hand with success true, and follow() then runs the
		// queued work before the checks.
		shadow.invokeAutoFocusCallback(true, camera); // the camera has focused
		follow();
		assertTrue(ui.isFinishing());
		assertTrue(BaseApp.imgName.matches("\\d+\\.jpg"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), BaseApp.imgName).exists());
	}
}
