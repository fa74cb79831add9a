/*
 * Shows QiangDan orders in rows inflated from a caller-chosen layout, with cancel, delete and
 * detail actions. Cancel and delete confirm in an AlertDialog, then post the order code on a
 * worker thread; analysisData parses the reply with Gson into the shared fahuojieguo field and the
 * worker sends mHandler a Message whose what code picks the toast. mQiangDan is shared between
 * binding, click handlers and setchexiao's thread, so handlers assign it right before calling
 * setchexiao. Tapping the row body opens UiMineGrabOrderDetails with the code and status text.
 */
package com.sollaro.kt56info.adapter;

import android.app.AlertDialog;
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
import com.sollaro.kt56info.entity.Fahuojieguo;
import com.sollaro.kt56info.ui.UiMineGrabOrderDetails;
import com.sollaro.kt56info.ui.model.QiangDan;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.UiUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrabSingleViewAdapter extends BaseAdapter {

	private Context context;
	private List<QiangDan> dataList;
	private int layout;
	/**
	 * Reassigned for every row bound, so between binds it points to the last one; setchexiao reads
	 * its code on a worker thread.
	 */
	private QiangDan mQiangDan;

	/**
	 * Replaced by each analysisData call and read by mHandler; the workers send what 1 or 3 only
	 * after analysisData has seen a non-null object with a message.
	 */
	Fahuojieguo fahuojieguo=new Fahuojieguo();
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// what 1 reports a delete and 3 a cancel; what 2, sent when the reply could not be
			// read, matches no case and shows nothing.
			switch (msg.what) {

			case 1:

				if (fahuojieguo.message!=null) {
					if (fahuojieguo.message.equals("删除成功")) {

						UiUtil.makeText(context, "删除成功!", 3).show();

					} else {
						UiUtil.makeText(context, "删除失败!", 3).show();
					}
				} else {
					UiUtil.makeText(context, "服务器异常!", 3).show();
				}
				break;
			case 3:


				if (fahuojieguo.message!=null) {
					if (fahuojieguo.message.equals("撤销成功")) {

						UiUtil.makeText(context, "撤销成功!", 3).show();
					} else {
						UiUtil.makeText(context, "撤销失败!", 3).show();
					}
				} else {
					UiUtil.makeText(context, "服务器异常!", 3).show();
				}
				break;
			}
		};
	};
	public GrabSingleViewAdapter(int layout, Context context,
			List<QiangDan> dataList2) {
		super();
		this.layout = layout;
		this.context = context;
		this.dataList = dataList2;

	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, layout, null);
			holder = new ViewHolder();

			holder.startOff = (TextView) convertView
					.findViewById(R.id.order_item_startOff);
			holder.cargoName = (TextView) convertView
					.findViewById(R.id.order_item_cargoName);
			holder.ShipmentsName = (TextView) convertView
					.findViewById(R.id.order_item_name);
			holder.send = (TextView) convertView
					.findViewById(R.id.order_item_send);
			holder.ShipmentsPhone = (TextView) convertView
					.findViewById(R.id.order_item_phone);
			holder.status = (TextView) convertView
					.findViewById(R.id.order_item_status);
			holder.order_item_arriver = (TextView) convertView
					.findViewById(R.id.order_item_arriver);

			holder.order_item_canel= (Button) convertView
					.findViewById(R.id.order_item_canel);
			holder.order_item_layout=(LinearLayout)convertView.findViewById(R.id.order_item_layout);
			// 抢单才有创建时间
			if (layout == R.layout.item_grabsingle) {
				holder.CreateTime = (TextView) convertView
						.findViewById(R.id.order_item_CreateTime);
			}

			holder.delete = (TextView) convertView
					.findViewById(R.id.order_item_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The click handlers below reload the record from dataList by position rather than rely on
		// this value, which later binds overwrite.
		mQiangDan = dataList.get(position);
		// 出发地
		holder.startOff.setText(mQiangDan.getLeave());
		String statuText=mQiangDan.getStatusStr();
		holder.status.setText(statuText);

		holder.order_item_arriver.setText(mQiangDan.getArrive());

		// 名称
		holder.cargoName.setText(mQiangDan.getName());
		// 接收人
		holder.ShipmentsName.setText(mQiangDan.getLinkMan());
		// 联系电话
		holder.ShipmentsPhone.setText(mQiangDan.getLinkManPhone());

		// This button confirms a cancel with no status check, unlike the send button below.
		holder.order_item_canel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(R.drawable.icon_warning_03); // 设置图标
				builder.setTitle("提示"); // 设置标题
				builder.setMessage("亲，确定撤销吗?");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Re-read here because other rows may have been bound while the dialog was
						// open.
						mQiangDan = dataList.get(position);
						setchexiao();

					}
				});


				builder.create();
				builder.show();
			}
		});

		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mQiangDan = dataList.get(position);

				// Deletion is offered only for status "2" or "5"; any other status gets a refusal
				// toast.
				if (mQiangDan.getStatus().equals("2")||mQiangDan.getStatus().equals("5")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setIcon(R.drawable.icon_warning_03); // 设置图标
					builder.setTitle("提示"); // 设置标题
					builder.setMessage("亲，确定删除这个运单吗");
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// setDelete gets the position rather than mQiangDan and reads
									// the code from dataList on its own thread.
									setDelete(position);


								}
							});
					builder.create();
					builder.show();


				} else {
					UiUtil.makeText(context, "亲，当前状态不能删除！", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		holder.send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mQiangDan = dataList.get(position);

				// Statuses "1", "2" and "3" refuse with a toast; any other status reaches the
				// confirmation dialog.
				if (mQiangDan.getStatus().equals("1")) {
					UiUtil.makeText(context, "亲，现在状态下不能撤销", Toast.LENGTH_SHORT)
							.show();
				} else if (mQiangDan.getStatus().equals("2")) {

					UiUtil.makeText(context, "亲，现在状态下不能撤销", Toast.LENGTH_SHORT)
							.show();

				} else if (mQiangDan.getStatus().equals("3")) {

					UiUtil.makeText(context, "亲，现在状态下不能撤销", Toast.LENGTH_SHORT)
							.show();

				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setIcon(R.drawable.icon_warning_03); // 设置图标
					builder.setTitle("提示"); // 设置标题
					builder.setMessage("亲，确定撤销吗?");

					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});

					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									mQiangDan = dataList.get(position);
									setchexiao();

								}
							});


					builder.create();
					builder.show();
				}
			}
		});


		holder.order_item_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,UiMineGrabOrderDetails.class);
				intent.putExtra("code", dataList.get(position).getCode());
				intent.putExtra("statusStr", dataList.get(position).getStatusStr());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Posts the code of whatever mQiangDan holds when the thread runs, so callers set it just
	 * before; the outcome goes to mHandler as what 3 or 2.
	 */
	private void setchexiao()
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				//撤销运单号
				map.put("code", mQiangDan.getCode());
				String result = AppClient.getDataPost("http://m.logistics.example/myGrabOrder/myGrabOrderCancel", map);

				Message msg=Message.obtain();
				// A positive flag means only that the reply parsed with a message; mHandler then
				// compares the text, so a refusal from the server still arrives as what 3 and
				// shows the failure toast.
				if(analysisData(result)>0){
					msg.what = 3;//撤销成功
				}else {
					msg.what = 2;
				}

				mHandler.sendMessage(msg);

			}

		}).start();

	}

	/**
	 * The position is captured by the thread, which reads dataList when it runs; a parsed reply is
	 * sent as what 1, else 2.
	 */
	private void setDelete(int position)
	{

		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				//删除的运单号
				map.put("code", dataList.get(position).getCode());
				String result = AppClient.getDataPost("http://m.logistics.example/myGrabOrder/myGrabOrderDel", map);

				Message msg=Message.obtain();
				if(analysisData(result)>0){
					msg.what = 1;//删除成功
				}else {
					msg.what = 2;
				}

				mHandler.sendMessage(msg);

			}

		}).start();

	}
	/**
	 * Returns 2 when Gson yields an object with a non-null message and 0 otherwise; a null or
	 * empty reply makes fromJson return null, giving 0. fahuojieguo is overwritten either way.
	 */
	private int analysisData(String s){
		int flag=0;
		Gson gson = new Gson();
		fahuojieguo = gson.fromJson(s, Fahuojieguo.class);
		if (fahuojieguo!=null&&fahuojieguo.message!=null) {
			flag=2;
		}

		return flag;
	}

	static class ViewHolder {
		TextView order_item_arriver;
		TextView cargoName;
		TextView ShipmentsName;
		TextView send;
		TextView ShipmentsPhone;
		TextView delete;
		TextView startOff;
		TextView CreateTime;
		TextView status;
		LinearLayout order_item_layout;
		Button order_item_canel;
		LinearLayout ll_orderitem1;

	}

}
