/*
 * Lists GoodsManagement2 records with cargo name, code, sender, phone, creation time and added
 * services, plus a release button per row. A click builds a GET URL from the row's code and passes
 * it to load, which fetches and parses the reply on a new thread and posts the outcome to
 * mHandler. On the handler's thread a toast reports the result, and on success the pressed button
 * is relabelled, disabled and greyed.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.GoodsManagement2;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.UiUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsManagementAdapter2 extends BaseAdapter {

	private Context context;
	private List<GoodsManagement2> list;
	/**
	 * Created with no Looper argument, so it posts to the thread that constructs the adapter; the
	 * button updates in load need that to be the UI thread.
	 */
	private Handler mHandler = new Handler();
	private ListView listView;
	private String result;
	/**
	 * Set by the click listener to the pressed button and read by load, which copies it into a
	 * local before starting its thread.
	 */
	private TextView textView_fahuo;

	public GoodsManagementAdapter2(Context context,
			List<GoodsManagement2> list, ListView listView) {
		super();
		this.context = context;
		this.list = list;
		this.listView = listView;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ittem_yes_goodsmanager,
					null);
			holder = new ViewHolder();

			holder.cargoName = (TextView) convertView
					.findViewById(R.id.item_y_tv1);
			holder.orderCode = (TextView) convertView
					.findViewById(R.id.item_y_tv3);

			holder.shipmentsName = (TextView) convertView
					.findViewById(R.id.item_y_tv4);
			holder.shipmentsPhone = (TextView) convertView
					.findViewById(R.id.item_y_tv6);

			holder.createTime = (TextView) convertView
					.findViewById(R.id.item_y_tv10);
			holder.addedServicesName = (TextView) convertView
					.findViewById(R.id.item_y_tv12);
			holder.fahuo = (TextView) convertView
					.findViewById(R.id.textView_fanghuo);
			// The label is set only on inflate; getView never resets text, enabled state or
			// colour, so a recycled row keeps what an earlier load gave it.
			holder.fahuo.setText("放货");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String str = list.get(position).getCreateTime();
		holder.cargoName.setText(list.get(position).getCargoName());
		holder.orderCode.setText("编号：" + list.get(position).getCode());
		holder.shipmentsName.setText("发件人：" + list.get(position).getShipmentsName());
		holder.shipmentsPhone.setText("手机：" + list.get(position).getShipmentsPhone());
		holder.createTime.setText("时间:" + str);
		holder.addedServicesName
				.setText(list.get(position).getAddedServicesName());

		holder.fahuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textView_fahuo = (TextView) v;
				String urlString = "http://203.0.113.10:8080/api/takeDelivery/releaseCargo?code="
						+ list.get(position).getCode() + "&verifyCode=VERIFY_CODE_PLACEHOLDER";
				load(urlString);

			}
		});

		return convertView;
	}

	// 放货
	protected void load(final String urlString) {
		// Copying first keeps this request tied to the button that was pressed even if another
		// click reassigns textView_fahuo before the reply arrives.
		final TextView button = textView_fahuo;
		new Thread() {
			public void run() {
				try {
					AppClient appClient = new AppClient(urlString);
					result = appClient.get(urlString);

					// A reply without a "message" key makes getString throw JSONException, which
					// is caught below and shows the failure toast.
					JSONObject obj = new JSONObject(result);
					String message = obj.getString("message");
					// Only this exact message counts as success; any other text also shows the
					// failure toast.
					if (message.equals("处理成功")) {

						mHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(context, "放货成功", Toast.LENGTH_SHORT).show();
								button.setText("已放货");
								button.setEnabled(false);
								button.setBackgroundColor(Color.GRAY);
							}
						});
					} else {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								UiUtil.makeText(context, "放货失败", Toast.LENGTH_SHORT).show();
							}
						});

					}


				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							UiUtil.makeText(context, "放货失败", Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							UiUtil.makeText(context, "放货失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

		}.start();

	}
	class ViewHolder {

		TextView cargoName;//货物名称
		TextView orderCode;//货物编码
		TextView shipmentsName;//发件人
		TextView shipmentsPhone;//发件人电话
		TextView createTime;//发货时间
		TextView addedServicesName;//增值服务
		TextView status;//收货状态
		TextView fahuo;//放货
	}

}
