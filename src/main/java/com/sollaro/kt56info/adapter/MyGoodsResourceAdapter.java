/*
 * Binds a shipper's own goods listings to list rows built from ui_minegraborderitem, showing the
 * route, cargo, contact and a status label for each item. getView fills a cached ViewHolder and
 * maps the status code to a label and to whether the check button is visible. Row clicks open
 * UiWoDeHuoYuan, and the check button opens a warning dialog that leads to Ui_Grab_List. Two
 * private helpers run a GET on a new thread, change the shared list, and post back to the
 * main-thread handlers, where a message with what 1 refreshes the list. The list is held in a
 * static field, so every instance reads the list most recently passed to any constructor.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiWoDeHuoYuan;
import com.sollaro.kt56info.ui.Ui_Grab_List;
import com.sollaro.kt56info.ui.model.ShipperMineSupplyOfGoodsInfo;
import com.sollaro.kt56info.ui.view.CustomDialog;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.UiUtil;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.List;

import org.json.JSONObject;

public class MyGoodsResourceAdapter extends BaseAdapter {
	private Context context;
	// 运行在主线程中的Handler
	private Handler updateHandler = new Handler();
	/**
	 * Static, so it is shared by all instances of the adapter and replaced by each constructor
	 * call.
	 */
	private static List<ShipperMineSupplyOfGoodsInfo> modeList;
	protected AppClient appClient;
	/**
	 * Written by the background helpers; each call to load or initAsytesk overwrites these, with
	 * no per-call copy.
	 */
	private Runnable run;
	protected String result;
	private String url;
	private String message;
	/**
	 * Recomputed on every row click before it is put in the intent, so the starting value is only
	 * seen before the first click.
	 */
	private String textstringString="撤销";
	// 定义handler
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Only what == 1 refreshes the list; any other value, such as the 2 sent at the end of
			// load, falls to default and does nothing.
			switch (msg.what) {
			case 1:
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Stores the caller's list by reference in the static field, so later changes to that list
	 * appear after notifyDataSetChanged.
	 */
	public MyGoodsResourceAdapter(Context context,
			List<ShipperMineSupplyOfGoodsInfo> modelList) {
		this.context = context;
		modeList = modelList;
	}

	@Override
	public int getCount() {
		return modeList.size();
	}

	@Override
	public Object getItem(int position) {
		return modeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh;
		// Views are inflated and looked up only when no recycled row is given; the holder stored
		// as the tag saves those findViewById calls on later binds.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.ui_minegraborderitem,
					null);
			vh.aci_address_tv = (TextView) convertView
					.findViewById(R.id.aci_address_tv);
			vh.aci_cargotype_tv = (TextView) convertView
					.findViewById(R.id.aci_cargotype_tv);
			vh.aci_drivername_tv = (TextView) convertView
					.findViewById(R.id.aci_drivername_tv);
			vh.aci_driverphone_tv = (TextView) convertView
					.findViewById(R.id.aci_driverphone_tv);
			vh.aci_grabtype_tv = (TextView) convertView
					.findViewById(R.id.aci_grabtype_tv);
			vh.aci_time_tv = (TextView) convertView
					.findViewById(R.id.aci_time_tv);
			vh.startOff_tview = (TextView) convertView
					.findViewById(R.id.startOff_tview);
			vh.arrive_tview = (TextView) convertView
					.findViewById(R.id.arrive_tview);
			vh.createTime_tview = (TextView) convertView
					.findViewById(R.id.createTime_tview);
			vh.linearlayout = (LinearLayout) convertView
					.findViewById(R.id.linearlayout);
			vh.linearlayout2 = (LinearLayout) convertView
					.findViewById(R.id.linearlayout2);
			vh.check_btn = (Button) convertView.findViewById(R.id.check_btn);
			// The badge is attached to the check button once per inflated row and is then reused
			// through the holder.
			vh.badge = new BadgeView(this.context, vh.check_btn);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.startOff_tview.setText(modeList.get(position).getStartOff());
		vh.arrive_tview.setText(modeList.get(position).getArrive());
		vh.createTime_tview.setText(modeList.get(position).getCreateTime());
		vh.aci_address_tv.setText(modeList.get(position).getAddress()
				.toString());
		vh.aci_cargotype_tv.setText(modeList.get(position).getName()
				.toString());
		vh.aci_drivername_tv.setText(modeList.get(position).getShipmentsName()
				.toString());
		vh.aci_driverphone_tv
				.setText(modeList.get(position).getShipmentsPhone().toString());
		// Status codes "1" to "7" each get their own label, and only "2" shows the check button.
		// Any other value, null included because equals is called on the literal, takes the last
		// branch with its own label and a hidden button.
		if ("1".equals(modeList.get(position).getStatus())) {
			vh.aci_grabtype_tv.setText("等待接单");
			vh.check_btn.setVisibility(View.GONE);
		} else if ("2".equals(modeList.get(position).getStatus())) {
			vh.aci_grabtype_tv.setText("发布中");
			vh.check_btn.setVisibility(View.VISIBLE);
		}

		else if ("3".equals(modeList.get(position).getStatus())) {
			vh.aci_grabtype_tv.setText("已接单");
			vh.check_btn.setVisibility(View.GONE);
		} else if ("4".equals(modeList.get(position).getStatus())) {
			vh.aci_grabtype_tv.setText("已撤销");
			vh.check_btn.setVisibility(View.GONE);
		} else if ("5".equals(modeList.get(position).getStatus())) {
			vh.aci_grabtype_tv.setText("已完成");
			vh.check_btn.setVisibility(View.GONE);
		} else if ("6".equals(modeList.get(position).getStatus())) {
			vh.aci_grabtype_tv.setText("删除");
			vh.check_btn.setVisibility(View.GONE);
		} else if ("7".equals(modeList.get(position).getStatus())) {
			vh.aci_grabtype_tv.setText("申请仲裁中");
			vh.check_btn.setVisibility(View.GONE);
		} else {
			vh.aci_grabtype_tv.setText("已超时");
			vh.check_btn.setVisibility(View.GONE);
		}
		vh.aci_time_tv.setText(modeList.get(position).getCreateTime()
				.toString());
		// Listeners are set again on every bind, so a recycled row always opens the item it
		// currently shows, not the one it was first built for.
		final int currentPosition = position;
		vh.linearlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UiWoDeHuoYuan.class);
				intent.putExtra("code", modeList.get(currentPosition).getCode());
				intent.putExtra("status",
						modeList.get(currentPosition).getStatus());
				intent.putExtra("idstring",
						modeList.get(currentPosition).getId());
				// A status of "4" sends one label and every other status the other; the choice is
				// also kept in the shared field.
				textstringString = "4".equals(modeList.get(position).getStatus()) ? "重新发布" : "撤销";
				intent.putExtra("textstring", textstringString);
				context.startActivity(intent);

			}
		});
		vh.linearlayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UiWoDeHuoYuan.class);
				intent.putExtra("code", modeList.get(currentPosition).getCode());
				intent.putExtra("status",
						modeList.get(currentPosition).getStatus());
				intent.putExtra("idstring",
						modeList.get(currentPosition).getId());
				textstringString = "4".equals(modeList.get(position).getStatus()) ? "重新发布" : "撤销";
				intent.putExtra("textstring", textstringString);
				context.startActivity(intent);

			}
		});
		// Only the dialog's confirm button starts Ui_Grab_List, passing the item's code as
		// codeString; cancel just dismisses it.
		vh.check_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle("为了您的货运安全，请注意");
				builder.setMessage("> 优先选择熟识的司机，对司机证据，车辆信息进行存档\n"
						+ "> 选择信誉度高，评价好的物流，贵重物品安排押车人员\n"
						+ "> 检查相关证件是否真实，齐全\n" + "> 签订运输协议，由法务人员确认无误");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setClass(context, Ui_Grab_List.class);
								intent.putExtra("codeString",
										modeList.get(position).getCode());
								context.startActivity(intent);
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
		// The count is shown only when it is non-null and the check button was made visible above,
		// that is for status "2". Every other case hides the badge, which also clears a badge left
		// over from the item a recycled row showed before.
		String count = modeList.get(position).getReceviceCount();
		if (count != null) {
			if (vh.check_btn.getVisibility() == View.VISIBLE) {
				vh.badge.setText(String.valueOf(count));
				vh.badge.show();
			} else {
				vh.badge.hide();
			}
		} else {
			vh.badge.hide();
		}
		return convertView;
	}

	/**
	 * Runs a GET for url on a new thread and reads the message field of the JSON reply. The item
	 * at currentPosition is set to status "4" as soon as the reply parses, before the message is
	 * compared. One message posts a refresh plus a toast, another posts a different toast, and any
	 * other reply changes only the status. An exception is printed and skipped, and a what 2
	 * message is sent at the end in every case.
	 */
	private void load(final String url, final int currentPosition) {
		run = new Runnable() {

			@Override
			public void run() {
				try {
					AppClient client = new AppClient();
					result = client.get(url);
					JSONObject jsonObj = new JSONObject(result);
					message = jsonObj.getString("message").toString().trim();
					modeList.get(currentPosition).setStatus("4");
					if (message.equals("处理成功")) {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								// The refresh goes through handler so that notifyDataSetChanged
								// runs on its looper, not on the worker thread.
								Message m = new Message();
								m.what = 1;
								handler.sendMessage(m);
								UiUtil.makeText(context, "撤销成功",
										Toast.LENGTH_SHORT).show();
							}
						});
					} else if (message.equals("处理失败")) {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(context, "当前状态无法撤销",
										Toast.LENGTH_SHORT).show();
							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();

				msg.what = 2;
				handler.sendMessage(msg);
			}
		};
		new Thread(run).start();

	}

	/**
	 * Same flow as load, but it removes the item at currentPosition once the reply parses,
	 * whatever the message says, and then posts a success or failure toast. The what 1 message
	 * after the try is sent even when the request or the parse throws, so the list refreshes in
	 * every case.
	 */
	private void initAsytesk(final String url, final int currentPosition) {
		run = new Runnable() {

			@Override
			public void run() {
				try {
					AppClient client = new AppClient();
					result = client.get(url);
					JSONObject jsonObj = new JSONObject(result);
					// The removal happens on the worker thread; the list view picks it up only
					// when the what 1 message reaches handler.
					modeList.remove(currentPosition);
					message = jsonObj.getString("message").toString().trim();
					if (message.equals("处理成功")) {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(context, "删除成功",
										Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(context, "删除失败",
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		};
		new Thread(run).start();
	}

	/**
	 * Caches one row's views; getView stores it as the row view's tag and reads it back for
	 * recycled rows.
	 */
	static class ViewHolder {
		private TextView aci_address_tv;
		private TextView aci_cargotype_tv;
		private TextView aci_drivername_tv;
		private TextView aci_driverphone_tv;
		private TextView aci_grabtype_tv;
		private TextView aci_time_tv;
		private TextView startOff_tview;
		private LinearLayout linearlayout, linearlayout2;
		private TextView arrive_tview;
		private TextView createTime_tview;
		private Button check_btn;
		private BadgeView badge;
	}
}
