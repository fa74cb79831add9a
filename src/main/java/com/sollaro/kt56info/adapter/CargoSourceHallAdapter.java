/*
 * Binds cargo-hall entries to list rows, and turns a tap on a row's order button into a vehicle
 * check before opening the cargo details screen. getView fills each recycled row from the list and
 * attaches click handlers. A tap on an open entry records its position in num and calls hasCar.
 * The Volley response then reads the user's vehicle, stores its code, length, plate and type in
 * fields, and either shows the no-vehicle dialog or starts UiCargoDetails for the stored position.
 * Both dialogs are built once in the constructor and reused, and users without a user id are sent
 * to the login screen instead.
 */
package com.sollaro.kt56info.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.comm.VolleySingleton;
import com.sollaro.kt56info.ui.DistributeStationDetailActivity;
import com.sollaro.kt56info.ui.JaiShiCar;
import com.sollaro.kt56info.ui.UiCarApproval;
import com.sollaro.kt56info.ui.UiCargoDetails;
import com.sollaro.kt56info.ui.UiLogin;
import com.sollaro.kt56info.ui.model.CargoSourceHall;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货源大厅数据适配器
 * 
 */
public class CargoSourceHallAdapter extends BaseAdapter {
	private Context context;
	private List<CargoSourceHall> list;
	/**
	 * Position of the row whose order button was last tapped. hasCar's response reads
	 * list.get(num) when it arrives, and num is set to -1 when the no-vehicle dialog is shown.
	 */
	int num = 100;
	private Dialog dialog_unau;
	private Dialog dialog_nocar;
	/**
	 * Vehicle code from the last hasCar response, passed on to UiCargoDetails and UiCarApproval;
	 * length, licenseNumber and typeName below are filled from the same response.
	 */
	private String code;
	/*****车辆信息字段*/
	private String length;
	private String licenseNumber;
	private String typeName;

	/**
	 * Creates both dialogs once, so later code only needs to show them. The listeners read the
	 * vehicle fields at click time, so they see whatever the latest hasCar response stored.
	 */
	public CargoSourceHallAdapter(Context context, List<CargoSourceHall> list) {
		this.context = context;
		this.list = list;
		
		/**** 判断用户是否添加过车辆*/
		dialog_nocar = UiUtil.showTwoBtnDialog(context, "您还没有添加车辆，点击确定进入添加。", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the vehicle-adding screen marked as coming from addcar and as a first add,
				// then closes the dialog.
				Intent intent = new Intent(CargoSourceHallAdapter.this.context, JaiShiCar.class);
				intent.putExtra("from", "addcar");
				intent.putExtra("isfirst", "y");
				CargoSourceHallAdapter.this.context.startActivity(intent);
				dialog_nocar.cancel();
			}
		});
		/**** 判断用户车辆是否认证 */
		dialog_unau = UiUtil.showTwoBtnDialog(context, "您的车辆还没有认证，点击确定进行认证。（认证后配货更快！）", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the stored plate, length, type and vehicle code to the approval screen;
				// these stay null until a hasCar response with vehicle info has arrived.
				Intent intent = new Intent(CargoSourceHallAdapter.this.context, UiCarApproval.class);
				intent.putExtra("num", licenseNumber);
				intent.putExtra("len", length);
				intent.putExtra("type", typeName);
				intent.putExtra("code", code);
				CargoSourceHallAdapter.this.context.startActivity(intent);
				dialog_unau.cancel();
			}
		});
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates the row and looks up its views only when there is no recycled view; a recycled
		// view carries its ViewHolder as its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_cargosourcehall, null);
			holder = new ViewHolder();
			holder.arrive = (TextView) convertView.findViewById(R.id.carg_arrive);
			holder.cargoTypeName = (TextView) convertView.findViewById(R.id.carg_cargoTypeName);
			holder.configureTypeName = (TextView) convertView.findViewById(R.id.carg_configureTypeName);
			holder.createTime = (TextView) convertView.findViewById(R.id.carg_createTime);
			holder.startOff = (TextView) convertView.findViewById(R.id.carg_startOff);
			holder.ord = (TextView) convertView.findViewById(R.id.ord_rl);
			holder.ItemLinearLayout = (LinearLayout) convertView.findViewById(R.id.itemLinearLayout);
			holder.tv_publisher = (TextView) convertView.findViewById(R.id.tv_publisher);
			holder.name_tview = (TextView) convertView.findViewById(R.id.name_tview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 0：发货人 1：发货企业 2：配货站 3：快托VIP
		String shup = list.get(position).getShipmentType();
		// Maps shipment type codes to labels using the table above; any other value is shown as
		// the raw code.
		if (shup.equals("0")) {
			shup = "发货人";
		} else if (shup.equals("1")) {
			shup = "发货企业";
		} else if (shup.equals("2")) {
			shup = "配货站";
		} else if (shup.equals("3")) {
			shup = "快托VIP";
		}
		final String shu = shup;
		
		
		
		
		// Type 0 entries get no publisher link. The listener is cleared explicitly because a
		// recycled row may still hold one from an earlier position.
		if (!list.get(position).getShipmentType().equals("0")) {
			holder.tv_publisher.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 点击发货人或配货站的点击事件，进入发布站点详情
					Intent intent = new Intent(context, DistributeStationDetailActivity.class);
					// The detail screen receives the publisher's shipment code, and the label as
					// its title, e.g. "配货站" for type 2.
					Bundle bundle = new Bundle();
					bundle.putString("code", list.get(position).getShipmentsCode());
					bundle.putString("title", shu);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		} else {
			holder.tv_publisher.setOnClickListener(null);
		}

		// The label and the publisher name are shown on two lines, e.g. "配货站:" followed by the
		// name on the next line.
		holder.tv_publisher.setText(shu + ":\n" + list.get(position).getShipmentsName());

		holder.arrive.setText(list.get(position).getArrive());
		// The unit follows the cargo type: "重货" is counted in 吨 and every other type in 方, so
		// quantity 5 of 重货 shows "重货 5吨".
		String unit = "重货".equals(list.get(position).getCargoTypeName()) ? "吨" : "方";
		holder.cargoTypeName
				.setText(list.get(position).getCargoTypeName() + " " + list.get(position).getQuantity() + unit);
		holder.configureTypeName.setText(list.get(position).getConfigureTypeName());

		holder.name_tview.setText(list.get(position).getName());
		String fabu_time = list.get(position).getCreateTime();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			Date date = df.parse(fabu_time);

			// Age in milliseconds since the yyyy-MM-dd HH:mm:ss creation time. Under an hour it is
			// shown in minutes, e.g. 1,800,000 ms gives "30分前". Under a day it is shown in whole
			// hours, e.g. 5,400,000 / 3,600,000 = 1 gives "1小时前". Otherwise the text before the
			// first space is shown.
			long time = (new Date(System.currentTimeMillis())).getTime() - date.getTime();
			if (time < (1000 * 60 * 60)) {
				String stringTime = (time / (1000 * 60)) + "分前";
				// A creation time in the future gives a negative age and a "-" in the text; the
				// sign is stripped, so -2 shows as "2分前".
				if (stringTime.contains("-")) {
					stringTime = stringTime.replace("-", "");
				}
				holder.createTime.setText(stringTime);
			} else if (time < (1000 * 60 * 60 * 24)) {

				String stringTime = (time / (1000 * 60 * 60)) + "小时前";
				holder.createTime.setText(stringTime);
			} else {
				String date22 = fabu_time.substring(0, fabu_time.indexOf(" "));
				holder.createTime.setText(date22);
			}
		} catch (Exception e1) {
			// A time that cannot be parsed leaves the field blank instead of failing the row.
			holder.createTime.setText("");
		}

		holder.startOff.setText(list.get(position).getStartOff());
		// Only status "2" entries get an order action. For other entries the listener is removed,
		// so a recycled row does not keep an old one.
		if (list.get(position).getStatus().equals("2")) {
			holder.ord.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 去配货
					if (StringUtil.isEmpty(BaseApp.UserId)) {
						// Without a user id the tap opens the login screen and no vehicle check is
						// made.
						context.startActivity(new Intent(context, UiLogin.class));
					} else {
						// The position is stored before the request because hasCar's response
						// reads it later to pick the entry.
						num = position;
						hasCar();
					}
				}
			});
		} else {
			holder.ord.setOnClickListener(null);
		}
		holder.ItemLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		return convertView;
	}

	/**
	 * Caches row views so findViewById runs once per inflated row.
	 */
	static class ViewHolder {
		TextView address, updateTime, arrive, cargoTypeName, configureTypeName, createTime, startOff, vehicleLength, ord,
				tv_publisher, name_tview;
		LinearLayout ItemLinearLayout;
	}

	/**
	 * 判断用户是否有车
	 * */
	private void hasCar() {
		
		// The progress bar is hidden again in both the success listener and the error listener.
		UiUtil.showProgressBar(context, "");
		// 接口请求地址
		BaseApp.getInstance();
		String url = "http://m.cargo-hall.example/vehicle/vehicleInfo?phone=" + BaseApp.UserPhone;

		// Request a string response from the provided URL.
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				UiUtil.hideProgressBar();
				JSONObject jsonObject;
				try {
					
					// On Android, getString returns the info value as text even when it is an
					// object, so only an empty value means no vehicle. A missing info key throws
					// JSONException and ends in the failure toast.
					String str = new JSONObject(response).getString("info");
					if (StringUtil.isEmpty(str)) {
						// 没有车辆信息
						num = -1;
						dialog_nocar.show();
					} else {
						// 有车辆信息
						jsonObject = new JSONObject(response).getJSONObject("info");
						if (jsonObject != null) {
							// Vehicle details are kept in fields for the approval dialog. Each
							// getString throws if its key is missing, which also leads to the
							// failure toast.
							code = jsonObject.getString("code");
							length = jsonObject.getString("length");
							licenseNumber = jsonObject.getString("licenseNumber");
							typeName = jsonObject.getString("typeName");
						}
						Intent intent = new Intent(context, UiCargoDetails.class);
						// The selected entry's code is sent as both carcode and orderCode,
						// together with the vehicle code and plate from this response.
						intent.putExtra("carcode", list.get(num).getCode());
						intent.putExtra("orderCode", list.get(num).getCode());
						intent.putExtra("status", list.get(num).getStatus());
						intent.putExtra("vehicleCode", code);
						intent.putExtra("licenseNumber", licenseNumber);
						context.startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "获取车辆信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UiUtil.hideProgressBar();
				Toast.makeText(context, "网络请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
			}
		});
		// The request runs asynchronously; the listeners above run when it completes.
		VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);

	}

	private void isAuthentictionedCompleted() {
		new AsyncTask<Integer, Void, String>() {

			@Override
			protected void onPostExecute(String isAut) {
				UiUtil.hideProgressBar();
				if (!StringUtil.isEmpty(isAut)) {
					if (!"y".equals(isAut)) {
						num = -1;
						dialog_unau.show();
					} else {
						Intent intent = new Intent(context, UiCargoDetails.class);
						String carcode = list.get(num).getCode();
						intent.putExtra("carcode", carcode);
						intent.putExtra("orderCode", list.get(num).getCode());
						intent.putExtra("status", list.get(num).getStatus());
						intent.putExtra("vehicleCode", code);
						intent.putExtra("licenseNumber", licenseNumber);
						context.startActivity(intent);
					}
				}
			}

			@Override
			protected String doInBackground(Integer... params) {

				String url = "http://m.cargo-hall.example/vehicle/isAuthentictionedCompleted?vehicleCode=" + code;

				String isAut = null;
				AppClient appClient;
				try {
					appClient = new AppClient(url);
					isAut = appClient.get(url);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return isAut;
			}
		}.execute(1);
	}

}
