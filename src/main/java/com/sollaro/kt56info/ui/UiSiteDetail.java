/*
 * Shows one site's details for the code passed in the CODE extra. onCreate binds the views, shows
 * a progress bar and starts a worker. The worker fetches the site JSON, keeps its info object in
 * jsonObject1 and downloads the image named by imageurl into bitmap. The worker posts message 0
 * whether or not any step failed. mHandler then shows the bitmap, hides the progress bar and fills
 * the text views from jsonObject1, reading the fields the worker wrote only after that message.
 */
package com.sollaro.kt56info.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 网点详情
 * 
 */
public class UiSiteDetail extends BaseUi {

	private Button aci_left_btn;
	private String code;
	private String result;
	private JSONObject jsonObject;
	private Runnable run;
	private Bitmap bitmap;
	private ImageView imageView ;
	
	private JSONObject jsonObject1;
	
	private TextView textView_logisticsName;
	private TextView textView_name;
	private TextView textView_code;
	private TextView textView_chargeRate;
	private TextView textView_area;
	private TextView textView_businessContact;
	private TextView textView_mobile;
	private TextView textView_phone;
	private TextView textView_address;
	private TextView textView_description;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_sitedetail);
		AppManager.getAppManager().addActivity(this);
		// Views are bound before the worker starts, so they exist when the Handler fills them.
		init();
		code = getIntent().getStringExtra("CODE");
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		run = new Runnable() {

			@Override
			public void run() {
				String url = "http://m.freight.example/sitesUser/siteInfo?siteCode=" + code;
				AppClient appClient = new AppClient(url);
				try {
					result = appClient.get(url);
					jsonObject = new JSONObject(result);
					// Assigned before the image download, so a failed download still leaves the
					// text details available while bitmap stays null.
					jsonObject1 = jsonObject.getJSONObject("info");
					String imaUrl = jsonObject1.getString("imageurl");
					URL bitmapUrl = new URL(imaUrl);
					InputStream in = bitmapUrl.openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent after every outcome so the progress bar is hidden even when loading failed.
				Message message = Message.obtain();
				message.what = 0;
				mHandler.sendMessage(message);

			}
		};
		new Thread(run).start();

	}

	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// bitmap is null when the fetch or the decoding failed.
				imageView.setImageBitmap(bitmap);
				UiUtil.hideProgressBar();
				getjsondate();
				break;

			default:
				break;
			}

		}
	};

	
	protected void getjsondate() {
		// 请求失败时没有网点信息
		if (jsonObject1 == null) {
			return;
		}
		// getString throws on the first missing key, so the views before it are filled and the
		// later ones keep their layout text. For example, a missing area leaves area, contact,
		// phone, mobile, address and description unset.
		try {
			String logisticName = jsonObject1.getString("logisticsName");
			textView_logisticsName.setText(logisticName);
			textView_name.setText(jsonObject1.getString("name"));
			textView_code.setText(jsonObject1.getString("code"));
			textView_chargeRate.setText(jsonObject1.getString("chargeRate"));
			textView_area.setText(jsonObject1.getString("area"));
			textView_businessContact.setText(jsonObject1
					.getString("businessContact"));
			textView_phone.setText(jsonObject1.getString("phone"));
			// A mobile value equal to the placeholder 手机号 is replaced by the phone value in the
			// mobile view.
			if (jsonObject1.getString("mobile").equals("手机号")) {
				textView_mobile.setText(jsonObject1.getString("phone"));
			} else {
				textView_mobile.setText(jsonObject1.getString("mobile"));
			}
			textView_address.setText(jsonObject1.getString("address"));
			textView_description.setText(jsonObject1
					.getString("description"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void init() {
		textView_logisticsName =  (TextView)findViewById(R.id.textView_logisticsName);
		textView_name = (TextView)findViewById(R.id.textView_name);
		textView_code = (TextView) findViewById(R.id.textView_code);
		textView_chargeRate = (TextView)findViewById(R.id.textView_chargeRate);
		textView_area = (TextView)findViewById(R.id.textView_area);
		textView_businessContact = (TextView)findViewById(R.id.textView_businessContact);
		textView_mobile = (TextView)findViewById(R.id.textView_mobile);
		textView_phone = (TextView)findViewById(R.id.textView_phone);
		textView_address = (TextView)findViewById(R.id.textView_address);
		textView_description = (TextView)findViewById(R.id.textView_description);
		
		imageView = (ImageView) findViewById(R.id.imageView);
		aci_left_btn = ((Button) findViewById(R.id.aci_left_btn));
		// The left title button only closes the screen.
		aci_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
