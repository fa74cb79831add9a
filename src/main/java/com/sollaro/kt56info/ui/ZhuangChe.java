/*
 * Prepares loading a selected batch of shipments onto a vehicle. onCreate reads the serialized
 * FahuoGuanli list from the "list" extra, collects the order codes and sums piece counts into
 * allnum and freight into allpay. The arrival site is filled in by UiAllSites through
 * onActivityResult. The OK button checks that both the arrival site and the plate are filled, then
 * opens ZhuangCheQueRen with the totals. Only when the dispatch checkbox is ticked does it also
 * pass a request URL, which the confirmation screen calls to send the orders to the vehicle.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.FahuoGuanli;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class ZhuangChe extends BaseUi implements SortFindLogistics {
	private Button aci_goods_btn;
	private String startPlace;
	private TextView textView_cargoNumber, textView_cargoName, textView_yingfu,
			textView_yingshou;
	private String cargoNumber;
	private String price;
	private String rengongfei;
	private String chachefei;
	/**
	 * A static field, shared by the class rather than held per instance; its text is read as the
	 * licence plate when OK is pressed.
	 */
	public static EditText edittext_address;
	private EditText edittext_chachefei, editText_rengongfei, edittext_arrive;
	private Button button_select, button_ok;
	private CheckBox checkBox_fahuo;
	/**
	 * Request code for the UiAllSites picker, which onActivityResult matches as the literal 1.
	 */
	private int RESULT = 1;
	int allnum = 0;
	int allpay = 0;
	List<String> orderCodes = new ArrayList<String>();
	private String url;
	private Handler updateHandler = new Handler();
	private String result;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// The arrival field is set from the picker's "dot" extra only on RESULT_OK.
			if (resultCode == RESULT_OK) {
				String dot = data.getStringExtra("dot");// 地名
				edittext_arrive.setText(dot);
			}
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_zhuangche);
		AppManager.getAppManager().addActivity(this);
		getIntent();
		ArrayList<FahuoGuanli> arrayList = (ArrayList<FahuoGuanli>) getIntent()
				.getSerializableExtra("list");
		// Each cargo number and price must parse as a plain integer, or NumberFormatException ends
		// onCreate; a null "list" extra also throws. For example, counts 3 and 5 with prices 100
		// and 250 give allnum 8 and allpay 350.
		for (int i = 0; i < arrayList.size(); i++) {
			orderCodes.add(arrayList.get(i).getOrderCode());
			allnum = allnum
					+ Integer.parseInt(arrayList.get(i).getCargoNumber());
			allpay = allpay + Integer.parseInt(arrayList.get(i).getPrice());
		}
		textView_cargoNumber = (TextView) findViewById(R.id.textView_cargoNumber);
		textView_cargoNumber.setText("总件数：" + allnum + "件");
		textView_yingshou = (TextView) findViewById(R.id.textView_yingshou);
		textView_yingshou.setText("总运费：" + allpay + "元");
		init();
		initclick();

	}

	private void initclick() {
		// Sends clicks on all six views to onClick below.
		edittext_address.setOnClickListener(this);
		edittext_arrive.setOnClickListener(this);
		edittext_chachefei.setOnClickListener(this);
		editText_rengongfei.setOnClickListener(this);
		button_ok.setOnClickListener(this);
		button_select.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.edittext_arrive:
			Intent intent = new Intent(ZhuangChe.this, UiAllSites.class);
			startActivityForResult(intent, RESULT);
			break;
		case R.id.button_select:
			Intent intent2 = new Intent(ZhuangChe.this, UiAllCars.class);
			startActivity(intent2);
			break;
		// Clicking a fee field only snapshots its current text; the OK handler reads the fee
		// fields again directly.
		case R.id.edittext_chachefei:
			chachefei = edittext_chachefei.getText().toString();
			break;
		case R.id.editText_rengongfei:
			rengongfei = editText_rengongfei.getText().toString();
			break;
		case R.id.button_ok:
			// After trim, input made only of whitespace counts as empty and triggers the "fill in
			// everything" toast.
			String dot = edittext_arrive.getText().toString().trim();
			String carPlate = edittext_address.getText().toString().trim();
			if (dot == null || dot.length() == 0 || carPlate == null
					|| carPlate.length() == 0) {
				UiUtil.makeText(this, "请填写完整信息!", Toast.LENGTH_SHORT).show();
			} else {
				if (checkBox_fahuo.isChecked()) {
					// The order codes are joined with commas and no trailing comma; for example,
					// codes A1, A2 and A3 give "A1,A2,A3". The plate, site and fee texts follow as
					// query parameters.
					url = "http://m.logistics.example/delivery/sendOrdersToVehicle?code=";
					for (int i = 0; i < orderCodes.size(); i++) {
						url += orderCodes.get(i);
						if (i != orderCodes.size() - 1) {
							url += ",";
						}
					}
					url += "&verifyCode=YOUR_VERIFY_CODE";
					url += "&licenseNumber=" + carPlate + "&arriveSitesName=" + dot
							+ "&chachefei=" + edittext_chachefei.getText().toString().trim()
							+ "&rengongfei=" + editText_rengongfei.getText().toString().trim();
					Intent intent1 = new Intent(ZhuangChe.this,
							ZhuangCheQueRen.class);
					intent1.putExtra("url", url);
					intent1.putExtra("num", allnum);
					intent1.putExtra("price", allpay);
					startActivity(intent1);
				} else {
					// Without the checkbox no "url" extra is passed, so ZhuangCheQueRen takes its
					// save-only branch.
					Intent intent1 = new Intent(ZhuangChe.this,
							ZhuangCheQueRen.class);
					intent1.putExtra("num", allnum);
					intent1.putExtra("price", allpay);
					startActivity(intent1);
				}
			}
		}
		// Every click, including those handled above, is also passed on to BaseUi's onClick.
		super.onClick(v);
	}

	private void init() {
		aci_goods_btn = (Button) findViewById(R.id.aci_goods_btn);
		aci_goods_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		edittext_arrive = (EditText) findViewById(R.id.edittext_arrive);
		edittext_address = (EditText) findViewById(R.id.edittext_address);
		button_select = (Button) findViewById(R.id.button_select);
		edittext_chachefei = (EditText) findViewById(R.id.edittext_chachefei);
		editText_rengongfei = (EditText) findViewById(R.id.editText_rengongfei);
		button_ok = (Button) findViewById(R.id.button_ok);
		checkBox_fahuo = (CheckBox) findViewById(R.id.checkBox_fahuo);

	}

	@Override
	public void PassValue(String keywords) {
	}

	@Override
	public void PassAddress(String addressKeywords) {
		// Only this callback stores a value; PassValue and PassDestination do nothing here.
		startPlace = addressKeywords;

	}

	@Override
	public void PassDestination(String destinationKeywords) {
	}

}
