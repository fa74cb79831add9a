/*
 * Shows one vehicle's details by its code. initView binds the views and starts loadDatas, which
 * fetches the record on a background thread into the shared car field and fills the text views on
 * the UI thread. The three buttons open the edit, driver-assignment and owner-change screens with
 * request code 501. When any of them returns, the details are reloaded and 501 is passed back as
 * this screen's result so the caller can refresh its list.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.KTVehicleInformationNew;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONObject;

/**
 * 我的车辆详情
 * 
 */
public class Ui_Vehicle_Details extends BaseUi {
	private TextView tv_licenseNumber; // 车牌号
	private TextView tv_typeName; // 车型
	private TextView tv_length; // 车长
	private TextView tv_load; // 载重
	private TextView tv_brand; // 品牌
	private TextView tv_master; // 车主
	private TextView tv_driver; // 司机
	private Button btn_edit, btn_binddriver, btn_bindowner;
	/**
	 * Vehicle code from the launching intent; it is the query key for the detail request and is
	 * forwarded to every child screen.
	 */
	private String carcode;
	private KTVehicleInformationNew car;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_vehicle_details);
		AppManager.getAppManager().addActivity(this);
		carcode = getIntent().getStringExtra("carcode");
		mMyTitleLayout = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		mMyTitleLayout.setTitle("车辆详情");
		mMyTitleLayout.setRightTextVisible(false);
		tv_licenseNumber = (TextView) findViewById(R.id.tv_licenseNumber);
		tv_typeName = (TextView) findViewById(R.id.tv_typeName);
		tv_length = (TextView) findViewById(R.id.tv_length);
		tv_load = (TextView) findViewById(R.id.tv_load);
		tv_brand = (TextView) findViewById(R.id.tv_brand);
		tv_master = (TextView) findViewById(R.id.tv_master);
		tv_driver = (TextView) findViewById(R.id.tv_driver);
		btn_edit = (Button) findViewById(R.id.btn_edit);
		btn_binddriver = (Button) findViewById(R.id.btn_binddriver);
		btn_bindowner = (Button) findViewById(R.id.btn_bindowner);
		loadDatas();
	}

	@Override
	protected void initListener() {
		btn_edit.setOnClickListener(this);
		btn_binddriver.setOnClickListener(this);
		btn_bindowner.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_edit: // 修改信息
			intent = new Intent(this, JaiShiCar.class);
			intent.putExtra("code", carcode);
			startActivityForResult(intent, 501);
			break;
		case R.id.btn_binddriver: // 分配司机
			intent = new Intent(this, Ui_BindDriver_Car.class);
			intent.putExtra("code", carcode);
			startActivityForResult(intent, 501);
			break;
		case R.id.btn_bindowner: // 更改车主
			intent = new Intent(this, ManagCar.class);
			intent.putExtra("carcode", carcode);
			startActivityForResult(intent, 501);
			break;
		default:
			break;
		}
	}

	/**
	 * 修改、分配司机、更改车主之后重新加载，并告诉我的车辆列表刷新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads on any result code, including a cancelled child screen, because only the request
		// code is checked.
		if (requestCode == 501) {
			setResult(501);
			loadDatas();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取车辆信息
	 */
	private void loadDatas() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		new AsyncTask<Integer, Void, String>() {

			@Override
			protected void onPostExecute(String message) {
				UiUtil.hideProgressBar();
				if (car != null) {
					tv_licenseNumber.setText(car.getLicenseNumber());
					tv_typeName.setText(car.getTypeName());
					// A length of "4.2" shows as "4.2米", while "4.2米" is kept as is so the unit is
					// not doubled.
					tv_length.setText(car.getLength().contains("米") ? car.getLength() : car.getLength() + "米");
					tv_load.setText(car.getLoad() + "吨");
					tv_brand.setText(car.getBrand());
					tv_master.setText(StringUtil.toString(car.getMasterName(), "")
							+ "  " + StringUtil.toString(car.getMasterPhone(), ""));
					// An unassigned driver shows the placeholder text, followed by an empty phone
					// after the two spaces.
					tv_driver.setText(StringUtil.toString(car.getDriverName(), "未分配")
							+ "  " + StringUtil.toString(car.getDriverPhone(), ""));
				} else if (!StringUtil.isEmpty(message)) {
					UiUtil.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
				} else {
					UiUtil.makeText(mActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected String doInBackground(Integer... arg0) {
				// Cleared first so a failed reload leaves car null and onPostExecute takes the
				// error branches instead of redrawing stale data.
				car = null;
				String url = "http://m.freight.example/vehicle/vehicleDetail?vehicleCode=" + carcode;
				try {
					String res = new AppClient().get(url);
					if (!StringUtil.isEmpty(res)) {
						JSONObject jsonObj = new JSONObject(res);
						String info = jsonObj.optString("info");
						// The literal string "null" is checked too, since optString turns a JSON
						// null value into that text.
						if (!StringUtil.isEmpty(info) && !"null".equals(info)) {
							car = JSON.parseObject(info, KTVehicleInformationNew.class);
						} else {
							// Only this path returns a message; success and all failures fall
							// through to null.
							return jsonObj.optString("message");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute(1);
	}
}
