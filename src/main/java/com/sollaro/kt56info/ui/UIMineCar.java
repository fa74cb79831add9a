/*
 * Lists the vehicles registered under the logged-in user's phone number and links each one to
 * driver assignment, vehicle details and a map view. loadDatas fetches up to 100 vehicles in an
 * AsyncTask, parses the list field with fastjson and binds the result through MyAdapter, showing
 * the no-car panel when the list is empty. Adding a vehicle or opening its details starts with
 * request code 501, and onActivityResult reloads the list whenever that code returns, whatever the
 * result code.
 */
package com.sollaro.kt56info.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.KTVehicleInformationNew;
import com.sollaro.kt56info.entity.Mycar;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UIMineCar extends BaseUi {

	private ListView lv_show;
	private LinearLayout nocar_linear;
	private Button add_btn, aci_left_btn;
	private ImageView nocar_image;
	/**
	 * Starts as an empty list, so the adapter and the add button's check work before any load
	 * finishes; a load that yields null leaves the previous contents.
	 */
	private List<KTVehicleInformationNew> mineCars = new ArrayList<KTVehicleInformationNew>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mycar);
		AppManager.getAppManager().addActivity(this);
		init();
	}

	public OnClickListener ocl;
	Mycar mycar = new Mycar();

	private void init() {
		aci_left_btn = (Button) findViewById(R.id.aci_left_btn);

		lv_show = (ListView) findViewById(R.id.ll_mycar);
		nocar_linear = (LinearLayout) findViewById(R.id.nocar_linear);
		nocar_image = (ImageView) findViewById(R.id.nocar_image);
		// Tapping the empty-state image always opens the add screen with this marked as the first
		// vehicle.
		nocar_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(UIMineCar.this, JaiShiCar.class);
				intent.putExtra("from", "addcar");
				intent.putExtra("isfirst", "y");
				startActivityForResult(intent, 501);
			}
		});
		add_btn = (Button) findViewById(R.id.add_btn);
		aci_left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		add_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(UIMineCar.this, JaiShiCar.class);
				intent.putExtra("from", "addcar");
				// Tells the add screen whether this will be the user's first vehicle, judged from
				// the list as it was last loaded.
				if (mineCars.isEmpty()) {
					intent.putExtra("isfirst", "y");
				} else {
					intent.putExtra("isfirst", "n");
				}
				startActivityForResult(intent, 501);
			}
		});
		loadDatas();
	}

	/**
	 * Returns without a request when offline (after a toast) or when no user phone is stored; in
	 * those cases the list keeps what it had and no adapter is attached.
	 */
	private void loadDatas() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}

		if (StringUtil.isEmpty(BaseApp.UserPhone)) {
			return;
		}
		UiUtil.showProgressBar(this, "正在加载，请稍等");

		new AsyncTask<Integer, Void, List<KTVehicleInformationNew>>() {
			// Set on the background thread and read in onPostExecute on the main thread after
			// doInBackground returns.
			private boolean failed;

			@Override
			protected void onPostExecute(List<KTVehicleInformationNew> result) {
				UiUtil.hideProgressBar();
				// A failure still falls through: the old list is kept and bound again, so the
				// screen is not left blank.
				if (failed) {
					UiUtil.makeText(UIMineCar.this, "加载失败，请稍后重试", Toast.LENGTH_LONG).show();
				}
				if (result != null) {
					mineCars = result;
				}
				// The empty view is attached only here; once attached it stays, and the ListView
				// shows it whenever the adapter count is zero.
				if (mineCars == null || mineCars.isEmpty()) {
					lv_show.setEmptyView(nocar_linear);
				}
				lv_show.setAdapter(new MyAdapter());
			}

			@Override
			protected List<KTVehicleInformationNew> doInBackground(Integer... arg0) {
				List<KTVehicleInformationNew> result = null;
				// Requests one page of up to 100 vehicles; vehicles beyond that are not fetched.
				String url = "http://m.freight-demo.example/vehicle/vehiclePage?pageNo=1&pageSize=100&masterPhone="
						+ BaseApp.UserPhone;
				AppClient client = new AppClient();
				try {
					String res = client.get(url);
					if (!StringUtil.isEmpty(res)) {
						JSONObject jsonObj = new JSONObject(res);
						String carStr = jsonObj.getString("list");
						if (!StringUtil.isEmpty(carStr)) {
							result = JSON.parseArray(carStr, KTVehicleInformationNew.class);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
				}
				return result;
			}
		}.execute(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads whatever the resultCode, so even a cancelled add or details screen triggers a
		// fresh request.
		if (requestCode == 501) {
			loadDatas();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads mineCars directly, so a reload that replaces the list must be followed by a new
	 * adapter, as onPostExecute does.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mineCars.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mineCars.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup arg2) {
			// Recycled rows keep their views, but the listeners below are set again on every call
			// so that each one captures the current pos.
			if (convertView == null) {
				convertView = LayoutInflater.from(UIMineCar.this).inflate(
						R.layout.ui_mycar_item, null);
			}
			Button location_btn = (Button) convertView
					.findViewById(R.id.location_btn);

			LinearLayout linear_item = (LinearLayout) convertView
					.findViewById(R.id.linear_item);
			TextView masterPhone_mycar = (TextView) convertView
					.findViewById(R.id.masterPhone_mycar);
			TextView driverPhone_mycar = (TextView) convertView
					.findViewById(R.id.driverPhone_mycar);
			TextView driverName_mycar = (TextView) convertView
					.findViewById(R.id.driverName_mycar);
			TextView licenseNumber_mycar = (TextView) convertView
					.findViewById(R.id.licenseNumber_mycar);
			TextView masterName_mycar = (TextView) convertView
					.findViewById(R.id.masterName_mycar);
			TextView chaxun_mycar = (TextView) convertView
					.findViewById(R.id.chaxun_mycar);

			// The button label depends on whether a driver phone is already set for the vehicle.
			if (StringUtil.isEmpty(mineCars.get(pos).getDriverPhone())) {
				chaxun_mycar.setText("分配司机");
			} else {
				chaxun_mycar.setText("重新分配");
			}
			licenseNumber_mycar
					.setText(mineCars.get(pos).getLicenseNumber());
			// Appends the metre unit only when the length string lacks it; for example, "9.6" is
			// shown with the unit added, while a value that already contains it is shown
			// unchanged.
			masterName_mycar.setText(mineCars.get(pos).getLength().contains("米") ? mineCars.get(pos).getLength() : mineCars.get(pos).getLength() + "米");
			masterPhone_mycar.setText(mineCars.get(pos).getTypeName());
			driverPhone_mycar.setText("手机:  "
					+ StringUtil.toString(mineCars.get(pos).getDriverPhone(),
							"未分配"));
			driverName_mycar.setText("司机:  "
					+ StringUtil.toString(mineCars.get(pos).getDriverName(),
							"未分配"));
			chaxun_mycar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(mActivity, Ui_BindDriver_Car.class);
					mIntent.putExtra("code", mineCars.get(pos).getCode());
					startActivity(mIntent);
					// This screen finishes after opening driver binding, so leaving that screen
					// does not return here.
					finish();
				}
			});
			linear_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(getApplicationContext(),
							Ui_Vehicle_Details.class);
					mIntent.putExtra("carcode", mineCars.get(pos).getCode());
					// Uses request code 501 so that returning from the details screen reloads the
					// list.
					startActivityForResult(mIntent, 501);
				}
			});
			location_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UIMineCar.this,
							DingweiActivity.class);
					// Longitude goes in X and latitude in Y, the same extras the tracking screen
					// passes to the map.
					intent.putExtra("X", mineCars.get(pos).getLongitude());
					intent.putExtra("Y", mineCars.get(pos).getLatitude());
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	private void showPopWindow(final Context mContext, View parent) {
		PopupWindow popWindow;
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conentView = layoutInflater.inflate(
				R.layout.ui_binddriver_car, null);
		popWindow = new PopupWindow(conentView,
				conentView.getWidth(), conentView.getHeight(), true);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popWindow.setBackgroundDrawable(dw);

		if (!popWindow.isShowing()) {
			popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			popWindow.dismiss();
		}
	}

}
