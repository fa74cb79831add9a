/*
 * Shows one problem shipment, looked up by the code passed in the launching Intent, and lets the
 * user mark it handled. getData fetches the record on a background thread, copies fields of its
 * info object into string fields, and messages mHandler, whose case 0 copies them into the views
 * on the main thread. The button sends a handle request on another thread. A successful ReturnObj
 * closes the screen through message 1; anything else shows a toast through message 2.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.ReturnObj;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UiDifficultObjectDetail extends Activity {

	private TextView diff_code;
	private TextView diff_code2;
	private TextView diff_start;
	private TextView diff_arrive;
	private TextView diff_cargoname;
	private TextView diff_cargonum;
	private TextView diff_paytype;
	private TextView diff_a_name;
	private TextView diff_a_num;
	private TextView diff_b_name;
	private TextView diff_b_num;
	private Button diff_btn;

	private AppClient appClient;
	private String result = "";
	JSONObject object;
	private String code1;
	private String code2;
	private String chufa;
	private String daoda;
	private String huoming;
	private String shuliang;
	private String fukuan;
	private String fa;
	private String faPh;
	private String shou;
	private String shouPh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_difficultobjdetail);
		AppManager.getAppManager().addActivity(this);
		init();
		getData();
	}

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String code = getIntent().getStringExtra("code");
				// The code extra goes through encodeParam, so characters such as & or spaces
				// cannot split the query string.
				String url = "http://203.0.113.1:8080/kt56-api/difficultThing/searchDifficultThingByCode?userCode=YOUR_USER_CODE&"
						+ "code="
						+ encodeParam(code)
						+ "&verifyCode=YOUR_VERIFY_CODE";
				appClient = new AppClient(url);
				try {
					result = appClient.get(url);
					object = new JSONObject(result).getJSONObject("info");
					code1 = object.getString("code");
					code2 = object.getString("collectiondelivery");
					chufa = object.getString("shipmentSitesName");
					daoda = object.getString("consigneeSitesName");
					huoming = object.getString("cargoName");
					shuliang = object.getString("cargoNumber");
					fukuan = object.getString("paymentType");
					fa = object.getString("shipmentsName");
					faPh = object.getString("shipmentsPhone");
					shou = object.getString("consigneeName");
					shouPh = object.getString("consigneePhone");
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(2);
				}
				// The fields are written before this send, and the handler reads them only after
				// receiving the message on the main thread.
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private void init() {
		((TextView) findViewById(R.id.aci_title_tv)).setText("疑难件");
		diff_code = (TextView) findViewById(R.id.diff_code);
		diff_code2 = (TextView) findViewById(R.id.diff_code2);
		diff_start = (TextView) findViewById(R.id.diff_start);
		diff_arrive = (TextView) findViewById(R.id.diff_arrive);
		diff_cargoname = (TextView) findViewById(R.id.diff_cargoname);
		diff_cargonum = (TextView) findViewById(R.id.diff_cargonum);
		diff_paytype = (TextView) findViewById(R.id.diff_paytype);
		diff_a_name = (TextView) findViewById(R.id.diff_a_name);
		diff_a_num = (TextView) findViewById(R.id.diff_a_num);
		diff_b_name = (TextView) findViewById(R.id.diff_b_name);
		diff_b_num = (TextView) findViewById(R.id.diff_b_num);

		diff_btn = (Button) findViewById(R.id.diff_btn);
		diff_btn.setOnClickListener(new myonclicklisentner());

	}

	private class myonclicklisentner implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String code = getIntent().getStringExtra("code");
					String url = "http://203.0.113.1:8080/kt56-api/difficultThing/handleDifficultThing?code="
							+ encodeParam(code) + "&status=0&verifyCode=YOUR_VERIFY_CODE";
					appClient = new AppClient(url);
					boolean handled = false;
					try {
						result = appClient.get(url);
						// handled stays false if the request or the parsing throws, so any failure
						// takes the toast path.
						handled = new ReturnObj(result).isSuc;
					} catch (Exception e) {
						e.printStackTrace();
					}
					Message msg = Message.obtain();
					msg.what = handled ? 1 : 2;
					mHandler.sendMessage(msg);
				}
			}).start();
		}

	}

	/**
	 * Message codes: 0 fills the views, 1 closes the screen after a successful handle, and 2 shows
	 * the network failure toast.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				showdata();
				break;
			case 1:
				finish();
				break;
			case 2:
				Toast.makeText(UiDifficultObjectDetail.this, "网络请求失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * String.valueOf turns a missing (null) extra into the text "null" instead of throwing. UTF-8
	 * is always available in Java, so the checked exception is only rewrapped to satisfy the
	 * compiler.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void showdata() {
		diff_code.setText(code1);
		diff_code2.setText(code2);
		diff_start.setText(chufa);
		diff_arrive.setText(daoda);
		diff_cargoname.setText(huoming);
		diff_cargonum.setText(shuliang);
		diff_paytype.setText(fukuan);
		diff_a_name.setText(fa);
		diff_a_num.setText(faPh);
		diff_b_name.setText(shou);
		diff_b_num.setText(shouPh);

	}

}
