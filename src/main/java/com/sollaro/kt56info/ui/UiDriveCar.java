/*
 * Shows one vehicle's details, chosen by the code extra passed in the intent. A single worker
 * thread first runs run1 to fetch and parse the detail JSON and posts the text updates to the main
 * thread. It then downloads the vehicle image from the parsed URL and sends message 4386, on which
 * the handler shows the bitmap. imageUrl_iv_carphoto and bitmap carry results between these steps.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * 展示车辆信息
 */
public class UiDriveCar extends Activity {

	private ImageView iv_body;
	private ImageView iv_carphoto;
	private ImageView iv_drive;
	private ImageView iv_walk;
	private TextView tv_carDtails;
	private TextView tv_carNumber;
	private TextView tv_carType;
	private String code;
	private Boolean isDrive;
	private Boolean isBody;
	private Boolean isWalk;
	private AppClient appClient;
	private Runnable run1;
	private String result;
	private Handler myHandler;
	private String imageUrl_iv_carphoto;
	private Bitmap bitmap;
	private Runnable run;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_drivecar);
		AppManager.getAppManager().addActivity(this);
		code = getIntent().getStringExtra("code");
		initView();
	}

	private void initView() {
		tv_carNumber = (TextView) findViewById(R.id.tv_carNumber);
		tv_carType = (TextView) findViewById(R.id.tv_carType);
		tv_carDtails = (TextView) findViewById(R.id.tv_carDtails);
		iv_body = (ImageView) findViewById(R.id.iv_body);
		iv_carphoto = (ImageView) findViewById(R.id.iv_carphoto);
		iv_drive = (ImageView) findViewById(R.id.iv_drive);
		iv_walk = (ImageView) findViewById(R.id.iv_walk);
		
		myHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// This is the only message handled. It shows whatever bitmap holds, which is null
				// when decoding or the download failed.
				if (msg.what == 4386) {
					iv_carphoto.setImageBitmap(bitmap);
				}
			}

		};

		run1 = new Runnable() {
			public void run() {

				String url = "http://m.freight.example/vehicle/vehicleDetail?vehicleCode=" + code;

				try {
					// A new AppClient is built for each detail request, using the same URL it then
					// fetches.
					appClient = new AppClient(url);
					result = appClient.get(url);

					final JSONObject jsonObject = new JSONObject(result)
							.getJSONObject("info");

					// 界面只能在主线程更新
					myHandler.post(new Runnable() {
						public void run() {
							try {
								tv_carDtails.setText(jsonObject.getString("disposeString"));
								tv_carNumber.setText(jsonObject
										.getString("licenseNumber"));
								// Concatenates length, type code and type name with no separators;
								// the empty-string prefix makes the expression a string.
								tv_carType.setText("" + jsonObject.getString("length")
										+ jsonObject.getString("typeCode")
										+ jsonObject.getString("typeName"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					// Set only when the detail request and parse succeed. It stays null on
					// failure, which stops the image step.
					imageUrl_iv_carphoto = jsonObject.getString("vehicleImg");

				} catch (Exception e) {

					e.printStackTrace();
					myHandler.post(new Runnable() {
						public void run() {
							Toast.makeText(UiDriveCar.this, "获取车辆信息失败", Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		};
		new Thread() {
			@Override
			public void run() {
				// 先取车辆信息，再取车辆图片
				run1.run();
				// run1 was called directly, not started, so it has finished on this worker thread
				// and the image URL is already known here.
				if (imageUrl_iv_carphoto == null) {
					return;
				}
				try {
					URL url = new URL(imageUrl_iv_carphoto);
					
					InputStream is = url.openStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (Exception e) {
					e.printStackTrace();

				}

				// Sent even after a failed download, so the handler may receive a null bitmap.
				myHandler.sendEmptyMessage(4386);
			};
		}.start();

	}
}
