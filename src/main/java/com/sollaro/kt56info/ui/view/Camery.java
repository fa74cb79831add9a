/*
 * Camera screen that previews and takes one photo. When the SurfaceView is created, the callback
 * opens the camera, sets picture and preview size, JPEG quality and flash, and starts preview on
 * that surface. take autofocuses, captures a JPEG, writes it to external storage, records the file
 * name in BaseApp.imgName and closes the activity. When the surface is destroyed, preview stops
 * and the camera is released, so c holds an open camera only while the surface exists.
 */
package com.sollaro.kt56info.ui.view;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Camery extends Activity {

	private Camera c;
	private SurfaceView sv;
	private ImageView imageView_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_camery);
		imageView_add = (ImageView) findViewById(R.id.imageView_add);
		sv = (SurfaceView) findViewById(R.id.sv);
		sv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		sv.getHolder().addCallback(new MyCallback());
	}

	// 照相的事件
	@SuppressWarnings("deprecation")
	public void take(View v) throws Exception {

		// The picture is taken inside the autofocus callback whatever the success flag is, so a
		// failed focus still captures.
		c.autoFocus(new AutoFocusCallback() {

			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				// 照相
				c.takePicture(null, null, new PictureCallback() {

					@Override
					public void onPictureTaken(byte[] data, Camera camera) // data是生成的图片byte流
					{

						try {
							// The file name is the current time in milliseconds plus .jpg, and the
							// file is written at the root of external storage.
							String fileName = System.currentTimeMillis()+".jpg"; // 生成文件名
							String fileurl = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath() + "/" + fileName;
							FileOutputStream fos = new FileOutputStream(
									new File(fileurl));
							try {
								fos.write(data);
							} finally {
								// Closing in finally releases the stream even when write throws;
								// the outer catch then prints the error and the activity stays
								// open with imgName unchanged.
								fos.close(); // 关闭文件输出流
							}
							// The name is published and the activity finished only after the bytes
							// were written.
							BaseApp.imgName = fileName;
							finish();
						} catch (Exception e) {
							e.printStackTrace(); // 捕捉错误并打印错误信息
						}
					}
				});
			}
		});
	}

	// 实现回调的接口
	private class MyCallback implements SurfaceHolder.Callback {

		@Override
		// 这个方法会在surfaceview创建时调用
		public void surfaceCreated(SurfaceHolder holder) {
			try {

				c = Camera.open();
				Parameters p = c.getParameters(); // 获取属性

				// 预览大小
				p.setPictureSize(800, 480);
				// Picture and preview are both fixed at 800x480; if the device rejects a value,
				// setParameters throws a RuntimeException, which is caught so that preview still
				// starts with the camera's defaults.
				p.setPreviewSize(800, 480);

				p.setJpegQuality(50);

				p.setFlashMode("on");
				try {
					c.setParameters(p);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}

				c.setPreviewDisplay(sv.getHolder()); // 通过surfaceview显示取景画面
				c.startPreview(); // 开始预览

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		@Override
		// 当surfaceview关闭时，关闭预览并释放资源
		public void surfaceDestroyed(SurfaceHolder holder) {

			c.stopPreview(); // surface被销毁时，停止预览
			c.release();
			// Nulling c marks the camera as released.
			c = null;

		}
	}

}
