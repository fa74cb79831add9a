/*
 * Lets the user edit the frequent routes of their own vehicle. loadDatas fetches the vehicle
 * record for the current phone into car and splits its comma-separated oftenRoute into routes,
 * which the list adapter shows. The add button appends a "start-arrive" entry, and tapping a row
 * asks for confirmation before removing it. The title's save action joins routes back with commas
 * and posts the whole vehicle record with the new route string. car is written by the load task's
 * background thread and read when saving, so saving refuses with a message until a load has found
 * a vehicle.
 */
package com.sollaro.kt56info.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.KTVehicleInformationNew;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 常跑路线：车辆常走的路线（出发地-到达地，多条以逗号分隔）
 * 
 */
public class OftenRoute extends BaseUi {
	private EditText et_start; // 出发地
	private EditText et_arrive; // 到达地
	private Button btn_add;
	private ListView lv_route;
	/**
	 * Backing list of the adapter; the shown code mutates it in place and never reassigns it, so
	 * the adapter built in initView keeps seeing it, and each change is followed by
	 * notifyDataSetChanged.
	 */
	private List<String> routes = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	/**
	 * Vehicle record from the server; it stays null until a load finds one, and saveDatas copies
	 * all its fields into the save request.
	 */
	private KTVehicleInformationNew car;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_oftenroute);
		AppManager.getAppManager().addActivity(this);
		mMyTitleLayout = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		mMyTitleLayout.setTitle("常跑路线");
		mMyTitleLayout.setRightText("保存");
		et_start = (EditText) findViewById(R.id.et_start);
		et_arrive = (EditText) findViewById(R.id.et_arrive);
		btn_add = (Button) findViewById(R.id.btn_add);
		lv_route = (ListView) findViewById(R.id.lv_route);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, routes);
		lv_route.setAdapter(mAdapter);
		// The load starts only after the adapter is attached, so its result refills the list the
		// user already sees.
		loadDatas();
	}

	@Override
	protected void initListener() {
		btn_add.setOnClickListener(this);
		mMyTitleLayout.setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveDatas();
			}
		});
		lv_route.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The confirm listener removes the row at the tapped position and refreshes the
				// adapter; nothing is sent to the server until save.
				UiUtil.showTwoBtnDialog(mActivity, "确定删除路线“" + routes.get(position) + "”吗？",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								routes.remove(position);
								mAdapter.notifyDataSetChanged();
							}
						}).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add: // 添加路线
			// ASCII commas become full-width ones because the saved string uses ',' between
			// routes; e.g. a start of "A,B" becomes "A，B", so the route stays one entry when split
			// on reload.
			String start = et_start.getText().toString().trim().replace(",", "，");
			String arrive = et_arrive.getText().toString().trim().replace(",", "，");
			if (StringUtil.isEmpty(start)) {
				UiUtil.makeText(this, "请输入出发地", Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isEmpty(arrive)) {
				UiUtil.makeText(this, "请输入到达地", Toast.LENGTH_SHORT).show();
			} else {
				// Entries take the form start-arrive, e.g. "A" and "B" give "A-B"; duplicates are
				// not filtered, and the inputs are cleared after a successful add.
				routes.add(start + "-" + arrive);
				mAdapter.notifyDataSetChanged();
				et_start.setText("");
				et_arrive.setText("");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取我的车辆及其常跑路线
	 */
	private void loadDatas() {
		// The network check comes before the progress bar, so no spinner is left showing when
		// offline.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		// The task's result is an error message to show, or null when there is nothing to report
		// beyond car.
		new AsyncTask<Integer, Void, String>() {

			@Override
			protected void onPostExecute(String message) {
				UiUtil.hideProgressBar();
				// Success is judged by car, not by message: a found vehicle refills the list,
				// otherwise a server or network message is shown, and with neither the user is
				// told to add a vehicle.
				if (car != null) {
					routes.clear();
					// Replaces the list's contents with the comma-split oftenRoute, e.g. "A-B,C-D"
					// gives two rows.
					routes.addAll(StringUtil.split(car.getOftenRoute(), ","));
					mAdapter.notifyDataSetChanged();
				} else if (!StringUtil.isEmpty(message)) {
					UiUtil.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
				} else {
					UiUtil.makeText(mActivity, "您还没有车辆，请添加车辆", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected String doInBackground(Integer... arg0) {
				String url = "http://m.freight-app.example/vehicle/vehicleInfo?phone=" + BaseApp.UserPhone;
				try {
					String res = new AppClient().get(url);
					if (!StringUtil.isEmpty(res)) {
						JSONObject jsonObj = new JSONObject(res);
						String info = jsonObj.optString("info");
						// An empty info or the literal text "null" counts as no vehicle; then a
						// FAIL returnCode yields the server message, while any other code falls
						// through to null.
						if (!StringUtil.isEmpty(info) && !"null".equals(info)) {
							car = JSON.parseObject(info, KTVehicleInformationNew.class);
						} else if ("FAIL".equals(jsonObj.optString("returnCode"))) {
							return jsonObj.optString("message");
						}
					} else {
						// An empty body or any exception, including unparsable JSON, gives the
						// same generic network message.
						return "网络不给力，请稍后再试";
					}
				} catch (Exception e) {
					e.printStackTrace();
					return "网络不给力，请稍后再试";
				}
				return null;
			}
		}.execute(1);
	}

	/**
	 * 保存常跑路线（与车辆信息一起保存）
	 */
	private void saveDatas() {
		if (car == null) {
			UiUtil.makeText(this, "您还没有车辆，请添加车辆", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		// Joins routes with a comma only between entries, e.g. ["A-B","C-D"] gives "A-B,C-D"; an
		// empty list saves "".
		StringBuilder sb = new StringBuilder();
		for (String route : routes) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(route);
		}
		final String oftenRoute = sb.toString();
		UiUtil.showProgressBar(this, "正在提交，请稍等");
		// The result is {returnCode, message}, or null for an empty response or any failure.
		new AsyncTask<Integer, Void, String[]>() {

			@Override
			protected void onPostExecute(String[] result) {
				UiUtil.hideProgressBar();
				if (result == null) {
					UiUtil.makeText(mActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
				} else if ("SUCCESS".equals(result[0])) {
					// The local car is updated only after the server reports success, so a failed
					// save leaves car holding the old routes.
					car.setOftenRoute(oftenRoute);
					UiUtil.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					UiUtil.makeText(mActivity, result[1], Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected String[] doInBackground(Integer... arg0) {
				String url = "http://m.freight-app.example/vehicle/vehicleAdd";
				// The save endpoint receives the full vehicle record, so every field read back
				// from car is sent unchanged except oftenRoute.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("code", car.getCode());
				map.put("licenseNumber", car.getLicenseNumber());
				map.put("typeCode", car.getTypeCode());
				map.put("typeName", car.getTypeName());
				map.put("brand", car.getBrand());
				map.put("masterName", car.getMasterName());
				map.put("masterPhone", car.getMasterPhone());
				map.put("driverName", car.getDriverName());
				map.put("driverPhone", car.getDriverPhone());
				map.put("length", car.getLength());
				map.put("loadWeight", car.getLoad());
				map.put("age", car.getAge());
				map.put("userCode", BaseApp.UserId);
				map.put("vehicleImg", car.getVehicleImg());
				map.put("activeTime", car.getActiveTime());
				map.put("oftenRoute", oftenRoute);
				try {
					String res = new AppClient().post(url, map);
					if (!StringUtil.isEmpty(res)) {
						JSONObject jo = new JSONObject(res);
						// getString throws when returnCode is missing; the catch below then
						// returns null, which shows the network message.
						return new String[] { jo.getString("returnCode"), jo.optString("message") };
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute(1);
	}
}
