/*
 * Collects filters for a logistics search (start place, destination, logistics name and a set of
 * added-service checkboxes) and returns them to the caller as this activity's result. The two
 * place fields take no typed input. Tapping either one opens ChooseProvinceActivity for a result,
 * and onActivityResult builds a province-city-area string from its reply. PassAddress and
 * PassDestination offer a second way to set the same two fields. Pressing OK packs the current
 * field texts into the launching Intent, sets RESULT_OK and finishes.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.StringUtil;

public class WuLiuDaTing_Screen extends Activity implements SortFindLogistics,
		OnClickListener {

	/**
	 * Request codes let onActivityResult tell which place field a province-picker reply belongs
	 * to.
	 */
	public static final int RequestCode_StartPlace = 5567;
	public static final int RequestCode_Destination = 5568;
	public static final String KEY_USER_ID = "KEY_USER_ID";
	private Button cshs_tv_ok;
	private EditText startPlace, destination;
	private CheckBox checkBox_sms, checkBox_shangmenjiehuo,
			checkBox_shangmensonghuo, checkBox_notice, checkBox_daishouhuokuan;
	private EditText logisticsName;
	/**
	 * These hold the last place text set through the picker or the Pass callbacks; the OK handler
	 * reads the EditTexts, not these.
	 */
	private String startAddress, finishAddress;
	private Button btn_startoff_clear,btn_arriver_clear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uiwuliudatingshaixuan_scree);

		((TextView) findViewById(R.id.aci_title_tv)).setText("查询");

		init();
	}

	private void init() {
		startPlace = (EditText) findViewById(R.id.car_startoff);
		// TYPE_NULL keeps the soft keyboard from opening, so this field changes only through the
		// picker, the Pass callbacks, the caller's extra or the clear button.
		startPlace.setInputType(InputType.TYPE_NULL);

		// The start place is prefilled from the caller's "leaveName" extra with no empty check,
		// unlike the destination below.
		startPlace.setText(getIntent().getStringExtra("leaveName"));
		startPlace.setOnClickListener(this);

		destination = (EditText) findViewById(R.id.car_arriver);
		// The destination is prefilled only when "arriveName" is non-empty according to
		// StringUtil.isEmpty.
		if (!StringUtil
				.isEmpty(getIntent().getStringExtra("arriveName"))) {
			destination.setText(getIntent()
					.getStringExtra("arriveName"));
		}
		logisticsName = (EditText) findViewById(R.id.logisticsName);
		destination.setInputType(InputType.TYPE_NULL);
		destination.setOnClickListener(this);

		checkBox_sms = (CheckBox) findViewById(R.id.checkBox_sms);// 短信提醒
		checkBox_shangmenjiehuo = (CheckBox) findViewById(R.id.checkBox_shangmenjiehuo);// 上门接货
		checkBox_shangmensonghuo = (CheckBox) findViewById(R.id.checkBox_shangmensonghuo);// 上门送货
		checkBox_notice = (CheckBox) findViewById(R.id.checkBox_notice);// 回单公示
		checkBox_daishouhuokuan = (CheckBox) findViewById(R.id.checkBox_daishouhuokuan);// 代收货款

		cshs_tv_ok = (Button) findViewById(R.id.cshs_tv_ok);
		cshs_tv_ok.setOnClickListener(this);
		
		
		btn_startoff_clear=(Button) findViewById(R.id.btn_startoff_clear);
		btn_arriver_clear=(Button) findViewById(R.id.btn_arriver_clear);
		
		  
		btn_startoff_clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startPlace.setText("");
				
			}
		});
		 btn_arriver_clear.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) { 
				destination.setText("");
			}
		});
			
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.car_startoff:
			Intent leaveIntent = new Intent(WuLiuDaTing_Screen.this,
					ChooseProvinceActivity.class);
			startActivityForResult(leaveIntent, RequestCode_StartPlace);
			break;
		case R.id.car_arriver:
			Intent arriveinent = new Intent(WuLiuDaTing_Screen.this,
					ChooseProvinceActivity.class);
			startActivityForResult(arriveinent, RequestCode_Destination);
			break;
		case R.id.cshs_tv_ok:
			// Builds a comma-terminated list of service codes 1 to 5 in checkbox order. For
			// example, SMS and notice checked gives "1,4,", and nothing checked gives "".
			String addedServicesCode = "";
			if (checkBox_sms.isChecked())
				addedServicesCode += "1,";
			if (checkBox_shangmenjiehuo.isChecked())
				addedServicesCode += "2,";
			if (checkBox_shangmensonghuo.isChecked())
				addedServicesCode += "3,";
			if (checkBox_notice.isChecked())
				addedServicesCode += "4,";
			if (checkBox_daishouhuokuan.isChecked())// 当勾选附加服务
				addedServicesCode += "5,";

			// The Intent that started this screen is reused as the result, so the caller's own
			// extras come back along with the new ones.
			Intent intentLeading = getIntent();
			intentLeading.getStringExtra("url");
			String address1 = startPlace.getText().toString();
			String address2 = destination.getText().toString();
			String logisticsNameS = logisticsName.getText().toString();
			intentLeading.putExtra("address1", address1);
			intentLeading.putExtra("address2", address2);
			intentLeading.putExtra("logisticsName", logisticsNameS);
			intentLeading.putExtra("addedServicesCode", addedServicesCode);
			setResult(RESULT_OK, intentLeading);
			finish();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case RequestCode_StartPlace:
			// The picker signals success with result code 1 rather than RESULT_OK; any other code,
			// such as a cancel, leaves the field as it was.
			if (resultCode == 1) {
				String province = data.getStringExtra("province");
				String city = data.getStringExtra("city");
				String area = data.getStringExtra("area");
				// The city is appended only when it is non-empty and not "不限", and the area only
				// when the city was appended. For example, province "A", city "不限" and area "C"
				// give just "A". A null city or area from the picker throws here.
				String baoguanAddress = province;
				if (!city.isEmpty() && !city.equals("不限")) {
					baoguanAddress += city;
					if (!area.isEmpty() && !area.equals("不限"))
						baoguanAddress += area;
				}
				startAddress = baoguanAddress;
				startPlace.setText(startAddress);
			}
			break;
		// The destination is built the same way as the start place and stored in finishAddress.
		case RequestCode_Destination:
			if (resultCode == 1) {
				String province = data.getStringExtra("province");
				String city = data.getStringExtra("city");
				String area = data.getStringExtra("area");

				String baoguanAddress = province;
				if (!city.isEmpty() && !city.equals("不限")) {
					baoguanAddress += city;
					if (!area.isEmpty() && !area.equals("不限"))
						baoguanAddress += area;
				}
				finishAddress = baoguanAddress;
				destination.setText(finishAddress);

			}
			break;
		}
	}

	@Override
	public void PassValue(String keywords) {
	}

	@Override
	public void PassAddress(String addressKeywords) {
		startAddress = addressKeywords;
		startPlace.setText(addressKeywords);
	}

	@Override
	public void PassDestination(String destinationKeywords) {
		finishAddress = destinationKeywords;
		destination.setText(destinationKeywords);

	}

}
