/*
 * Shows the details of the current user's received order. initView binds the views, starts
 * setSupplies and attaches one shared click listener. setSupplies fetches the order on a worker
 * thread and posts the texts to the views with runOnUiThread. It also stores the shipper's phone
 * and the order status. The message and call buttons use that phone once it has loaded, and the
 * send-goods button changes the status locally.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.Supply;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import org.json.JSONObject;

public class UiINeedReceiverDetails extends BaseUi implements View.OnClickListener {

	private TextView tv_address, tv_name, tv_linkname, tv_linknamephone,
			tv_time;
	private Button message, phone, sendgoods, revocation;
	private Supply supply = new Supply();
	private String linkmanphone;

	private AppClient appClient;
	private String result;
	private Runnable run;
	/**
	 * Built while the activity is constructed, so it uses BaseApp.UserId as it is at that moment.
	 */
	private String url = "http://m.freight.example/myGrabOrder/receiveInfo?code="
			+ BaseApp.UserId;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_carrecdetails);
		AppManager.getAppManager().addActivity(this);

		tv_address = (TextView) findViewById(R.id.aci_address_carrec_tv);
		tv_name = (TextView) findViewById(R.id.aci_goodsname_carrec_tv);
		tv_linkname = (TextView) findViewById(R.id.aci_name_carrec_tv);
		tv_linknamephone = (TextView) findViewById(R.id.aci_phone_carrec_tv);
		tv_time = (TextView) findViewById(R.id.aci_time_carrec_tv);

		message = (Button) findViewById(R.id.aci_message_carrec_bt);
		phone = (Button) findViewById(R.id.aci_phone_carrec_bt);
		sendgoods = (Button) findViewById(R.id.aci_sendgoods_carrec_tv);
		revocation = (Button) findViewById(R.id.aci_revocation_carrec_bt);

		setSupplies();
		initListener();

	}

	/**
	 * Any exception, such as a network error, bad JSON or a missing key, is only printed, which
	 * leaves the views as the layout defines them and linkmanphone null.
	 */
	private void setSupplies() {
		run = new Runnable() {
			public void run() {
				try {

					appClient = new AppClient(url);
					result = appClient.get(url);
					JSONObject jsonObject = new JSONObject(result);
					JSONObject successObject = jsonObject
							.getJSONObject("info");
					// get returns an Object, and concatenation converts it to text; for example,
					// address "A" and arrive "B" give "A——B".
					final String address = successObject.get("address") + "——"
							+ successObject.get("arrive");
					final String goodsName = successObject.get("name").toString();
					final String linkName = successObject.get("shipmentsName")
							.toString();
					final String linkPhone = successObject.get("shipmentsPhone")
							.toString();
					final String createTime = successObject.get("createTime").toString();
					// 控件只能在主线程中更新
					runOnUiThread(new Runnable() {
						public void run() {
							tv_address.setText(address);
							tv_name.setText(goodsName);
							tv_linkname.setText(linkName);
							tv_linknamephone.setText(linkPhone);
							tv_time.setText(createTime);
						}
					});
					// Assigned only after the texts have been posted, so linkmanphone stays null
					// until the whole parse succeeds.
					linkmanphone = successObject.get("shipmentsPhone")
							.toString();
					supply.setStatus(successObject.get("status").toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		};
		new Thread(run).start();
	}

	@Override
	protected void initListener() {
		View.OnClickListener ocl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.aci_message_carrec_bt:
					// A tap before the fetch has finished, or after it failed, does nothing
					// because the phone is still null.
					if (linkmanphone == null)
						break;
					Uri uri = Uri.parse("smsto:" + linkmanphone);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					startActivity(intent);
					break;
				case R.id.aci_phone_carrec_bt:
					if (linkmanphone == null)
						break;
					Intent intent2 = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + linkmanphone));
					startActivity(intent2);
					break;
				// Changes only the local Supply object; no request is sent to the server.
				case R.id.aci_sendgoods_carrec_tv:
					supply.setStatus("3");
					break;
				}
			}

		};
		message.setOnClickListener(ocl);
		phone.setOnClickListener(ocl);
		sendgoods.setOnClickListener(ocl);
		revocation.setOnClickListener(ocl);
	}

	@Override
	public void onClick(View v) {

	}

}
