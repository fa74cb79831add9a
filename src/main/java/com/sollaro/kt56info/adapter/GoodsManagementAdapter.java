package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiCanselFocus;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.GoodsManagement;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsManagementAdapter extends BaseAdapter {

	private Context context;
	private List<GoodsManagement> list;
	private Handler mHandler = null;
	private Runnable run;
	private String message, resulteString;
	List<String> list2 = new ArrayList<String>();
	ViewHolder holder = null;
	int index;
	public GoodsManagementAdapter(Context context,
			List<GoodsManagement> list, XListView listView, Handler handler) {
		super();
		this.context = context;
		this.list = list;
		this.mHandler = handler;
		for (int i = 0; i < list.size(); i++) {
			list2.add("收货");
		}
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ittem_no_goodsmanager,
					null);
			holder = new ViewHolder();
			holder.leaveSitesName = (TextView) convertView
					.findViewById(R.id.item_n_tv1);
			holder.licenseNumber = (TextView) convertView
					.findViewById(R.id.item_n_tv2);
			holder.deliverTime = (TextView) convertView
					.findViewById(R.id.item_n_tv3);
			holder.textView_shouhuo = (TextView) convertView
					.findViewById(R.id.textView_shouhuo);
			holder.textView_status = (TextView) convertView
					.findViewById(R.id.textView_status);

			holder.textView_shouhuo.setText(list2.get(position));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String str = list.get(position).getDeliverTime();
		String result = str.substring(0, str.indexOf(" "));
		if (list.get(position).getTravelPositionStr().equals("已运抵")) {
			holder.textView_shouhuo.setText("已收货");
			holder.textView_shouhuo.setEnabled(false);
		} else if (list.get(position).getTravelPositionStr().equals("在途")) {
			holder.textView_shouhuo.setText("收货");
		}

		holder.textView_status.setText("运输状态：" + list.get(position).getTravelPositionStr());
		holder.leaveSitesName.setText(list.get(position).getLeaveSitesName());
		holder.licenseNumber.setText("车牌号：" + list.get(position).getLicenseNumber());
		holder.deliverTime.setText("发货日期：" + result);

		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
			}

		};

		holder.textView_shouhuo.setTag(position);
		holder.textView_shouhuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				index = position;
				BaseApp.getInstance();
				String url = "http://m.logistics.example/takeDelivery/takeDeliverys?userCode="
						+ BaseApp.UserId + "&code="
						+ list.get(position).getCode() + "&verifyCode=VERIFY_CODE_PLACEHOLDER";

				Intent intent = new Intent(context, UiCanselFocus.class);
				intent.putExtra("state", "shouhuo");
				intent.putExtra("code",list.get(position).getCode());
				context.startActivity(intent);

			}
		});

		return convertView;
	}

	private void initView(final String url, final int position) {
		run = new Runnable() {

			@Override
			public void run() {
				try {
					AppClient appClient = new AppClient(url);
					resulteString = appClient.get(url);

					JSONObject obj = new JSONObject(resulteString);

					message = obj.getString("message");
					if (message.equals("处理成功")) {

						mHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(context, "收货成功", Toast.LENGTH_SHORT).show();
								mHandler.sendEmptyMessage(55);
							}
						});
					} else {

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								UiUtil.makeText(context, "收货失败", Toast.LENGTH_SHORT).show();
							}
						});

					}


				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		new Thread(run).start();
	}
}
