/*
 * Binds each KTSearchBySuccesModel order in modeList to a reusable row view, filling the text
 * fields with placeholder text when values are null or empty and wiring the row's actions. Tapping
 * the row opens UiHuoCheFaHuo with the order code, id and status. The track button, shown only for
 * status "0" or "1", opens TrackDetail. The revoke button asks for confirmation and then calls
 * load, which runs the request on a new thread and posts dialogs or toasts back through
 * updateHandler. The evaluate button, shown for status "2" with no comment yet, only builds an
 * intent and hands it to the DataControlDelegate, so it needs setDataControlDelegate to have been
 * called.
 */
package com.sollaro.kt56info.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.TrackDetail;
import com.sollaro.kt56info.ui.UiHuoCheFaHuo;
import com.sollaro.kt56info.ui.UiReleaseCargoSource;
import com.sollaro.kt56info.ui.Ui_Evaluation;
import com.sollaro.kt56info.ui.model.KTSearchBySuccesModel;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.List;

import org.json.JSONObject;

public class MyCarOrderAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Static, so every adapter instance reads the list most recently passed to any constructor.
	 * The list is held by reference, not copied, so the caller's later changes show up the next
	 * time getView runs.
	 */
	private static List<KTSearchBySuccesModel> modeList;
	/**
	 * Raw response text from the last revocation request, written by the background thread in
	 * load.
	 */
	protected String result;
	

 	protected AppClient appClient;

	/**
	 * Keeps the context for inflating rows, building dialogs and starting activities. The list
	 * must be non-null, because getCount calls size() on it.
	 */
	public MyCarOrderAdapter(Context context, List<KTSearchBySuccesModel> List) {
		super();

		this.context = context;
		modeList = List;

	}

	public int getCount() {

		return modeList.size();
	}

	public Object getItem(int position) {

		return modeList.get(position);
	}

	/**
	 * Row ids are just positions, so an item's id changes when the list order changes.
	 */
	public long getItemId(int position) {

		return position;
	}

	/**
	 * When convertView is given, its tagged ViewHolder is reused. Every text, visibility and
	 * listener below is therefore set again on each call; otherwise a recycled row would keep
	 * another order's values.
	 */
	public View getView(final int position, View convertView, ViewGroup arg2) {
		
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.ui_carorder_item, null);

			holder.aci_carorder_address_tv = (TextView) convertView
					.findViewById(R.id.aci_carorder_address_tv);
			holder.aci_carorder_cargotype_tv = (TextView) convertView
					.findViewById(R.id.aci_carorder_cargotype_tv);
			holder.aci_carorder_licensenumber_tv = (TextView) convertView
					.findViewById(R.id.aci_carorder_licensenumber_tv);
			holder.aci_carorder_driverphone_tv = (TextView) convertView
					.findViewById(R.id.aci_carorder_driverphone_tv);
			holder.aci_carorder_orderstate_tv = (TextView) convertView
					.findViewById(R.id.aci_carorder_orderstate_tv);
			holder.aci_carorder_time_tv = (TextView) convertView
					.findViewById(R.id.aci_carorder_time_tv);
			holder.aci_carorder_complain_btn=(Button) convertView
					.findViewById(R.id.aci_carorder_complain_btn);
			holder.aci_evaluate_btn=(Button) convertView.findViewById(R.id.aci_evaluate_btn);

			holder.linearlayout = (LinearLayout) convertView
					.findViewById(R.id.linearlayout);
            holder.linearlayout2 = (LinearLayout) convertView
					.findViewById(R.id.linearlayout2);
			holder.startOff_tview = (TextView) convertView
					.findViewById(R.id.startOff_tview);
			holder.arrive_tview = (TextView) convertView
					.findViewById(R.id.arrive_tview);

			holder.aci_carorder_delivery_btn = (Button) convertView
					.findViewById(R.id.aci_carorder_delivery_btn);

			// Tagging the holder lets later recycled calls skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.startOff_tview.setText(modeList.get(position).getLeave());
		holder.arrive_tview.setText(modeList.get(position).getArrive());

		// Builds "address----arrive"; for example, address "A" and arrive "B" give "A----B". A
		// null address becomes the no-address text, and a null arrive appends the no-data suffix
		// instead.
		StringBuffer address = new StringBuffer();
	

		if (modeList.get(position).getAddress() == null) {
			address.append("没有地址");
		} else {
			address.append(modeList.get(position).getAddress().toString());
		}
		if (modeList.get(position).getArrive() == null) {
			address.append("-----无数据");
		} else {
			address.append("----" + modeList.get(position).getArrive());
		}
		holder.aci_carorder_address_tv.setText(address);

		if (modeList.get(position).getName() == null) {
			holder.aci_carorder_cargotype_tv.setText("(无数据)");
		} else {
			holder.aci_carorder_cargotype_tv.setText(modeList.get(position)
					.getName().toString());
		}

		// Null and empty license numbers both show the "none" placeholder; the phone field below
		// follows the same rule.
		if (modeList.get(position).getLicenseNumber() == null
				|| "".equals(modeList.get(position).getLicenseNumber().toString())) {
			holder.aci_carorder_licensenumber_tv.setText("无");
		} else {
			holder.aci_carorder_licensenumber_tv.setText(modeList.get(position)
					.getLicenseNumber().toString());
		}

		if (modeList.get(position).getLinkManPhone() == null
				|| "".equals(modeList.get(position).getLinkManPhone().toString())) {
			holder.aci_carorder_driverphone_tv.setText("无");
		} else {
			holder.aci_carorder_driverphone_tv.setText(modeList.get(position)
					.getLinkManPhone().toString());
		}

		// statu is the raw status code that decides which buttons appear. statusString is only the
		// displayed label, and it is shown only when statu is non-empty.
		final String statu = modeList.get(position).getOrderStatus();
		final String statusString = modeList.get(position).getOrderStatusStr();

		if (statu == null || "".equals(statu)) {
			holder.aci_carorder_orderstate_tv.setText("无数据");
		}

		else {

			holder.aci_carorder_orderstate_tv.setText(statusString);
		}

		if (modeList.get(position).getOrderTime() == null) {
			holder.aci_carorder_time_tv.setText("无数据");
		} else {
			holder.aci_carorder_time_tv.setText(modeList.get(position)
					.getOrderTime().toString());
		}
		// This index is captured by the listeners and read when the tap happens, so each tap reads
		// whatever item is at that index in modeList at that moment.
		final int currentPosition = position;
		holder.linearlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UiHuoCheFaHuo.class);
				intent.putExtra("ordercode", modeList.get(currentPosition)
						.getOrderCode());
				intent.putExtra("IDString", modeList.get(currentPosition)
						.getId());
				intent.putExtra("orderstateString", modeList.get(currentPosition)
						.getOrderStatus());
				context.startActivity(intent);
			}
		});

		// The track button appears only for status "0" or "1". INVISIBLE, rather than GONE, keeps
		// its space in the row layout so the rows stay aligned.
		if (!StringUtil.isEmpty(statu) && ("0".equals(statu) || "1".equals(statu))) {
			holder.aci_carorder_complain_btn.setVisibility(View.VISIBLE);
			holder.aci_carorder_complain_btn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent();

							intent.setClass(context, TrackDetail.class);
							intent.putExtra("orderCode",
									modeList.get(currentPosition)
											.getOrderCode());
							context.startActivity(intent);

						}
					});
		} else {
			holder.aci_carorder_complain_btn.setVisibility(View.INVISIBLE);
		}

		// The revoke button is active for every status. The request is sent only after the user
		// confirms in the dialog, and the negative button just closes the dialog.
		holder.aci_carorder_delivery_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 弹出对话框
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setIcon(R.drawable.icon_warning_03);
						builder.setTitle("提示信息");
						builder.setMessage("确定要撤销么？");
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
										// The request identifies the order by the item's id as a
										// query parameter.
										String url = "http://m.freight-app.example/cargoLarge/revocation?verifyCode=VERIFY_CODE_PLACEHOLDER&id="
												+ modeList.get(currentPosition)
														.getId();
										load(url,currentPosition);
									}

								});

						AlertDialog alertDialog = builder.create();
						alertDialog.show();
					}

				});
		
		holder.aci_carorder_driverphone_tv.getText().toString();
		// Evaluate is offered only when the status is "2" and isComment is exactly the string
		// "false". Because statu is checked first, isComment is never read for other statuses.
		if("2".equals(statu)&&modeList.get(position).getIsComment().equals("false")){
			
			holder.aci_evaluate_btn.setVisibility(View.VISIBLE);
			holder.aci_evaluate_btn.setOnClickListener(new View.OnClickListener(){
			
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(context, Ui_Evaluation.class);
					// The current user from BaseApp is the sender, and the order's user code
					// serves as both receiveCode and objectCode. The row position is passed along
					// too.
					intent.putExtra("sendCode", BaseApp.getInstance().UserId);
					intent.putExtra("receiveCode", modeList.get(position).getUserCode());
					intent.putExtra("orderCode",modeList.get(position).getOrderCode());
					intent.putExtra("type", "delivery");
					intent.putExtra("position", position);
					intent.putExtra("objectCode", modeList.get(position).getUserCode());
					
					// With no delegate set, the tap does nothing; the delegate decides how the
					// evaluation screen is started.
					if(mDelegate != null){
						mDelegate.startCommentActivity(intent);
					}
				}
				
			});
		
		}else{
			holder.aci_evaluate_btn.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so they are looked up once per inflated row.
	 */
	static class ViewHolder {
		private TextView aci_carorder_address_tv;
		private TextView aci_carorder_cargotype_tv;
		private TextView aci_carorder_licensenumber_tv;
		private TextView aci_carorder_driverphone_tv;
		private TextView aci_carorder_orderstate_tv;
		private TextView aci_carorder_time_tv;
		private Button aci_carorder_complain_btn;
		private Button aci_carorder_delivery_btn;
		private Button aci_evaluate_btn;
		private LinearLayout linearlayout;
        private LinearLayout linearlayout2;
		private TextView startOff_tview;
		private TextView arrive_tview;
		private TextView orderCode;
		
	}
	
	/**
	 * message, run and updateHandler are shared by every load call. updateHandler binds to the
	 * looper of the thread that creates the adapter, so the posted runnables run there.
	 */
	private String message;
	private Runnable run;
	private Handler updateHandler = new Handler();
	/**
	 * Sends the revocation request off the UI thread and reports back through updateHandler.
	 * Success offers re-publishing and failure shows a toast. Any other message gives the user no
	 * feedback; an exception (network, JSON, missing "message") shows an error toast.
	 */
	private void load(final String url,final int currentPosition) {
		run = new Runnable() {
			@Override
			public void run() {
				try {
					
					AppClient appClient = new AppClient();
					// This is a blocking network call, which is why load runs this work on its own
					// thread instead of the caller's.
					result = appClient.get(url);
					JSONObject jsonObj = new JSONObject(result);
					  // Only the trimmed "message" field decides the outcome, and it must match
					  // the success or failure text exactly.
					  message = jsonObj.getString("message").toString().trim();
					  if(message.equals("处理成功")){
						  // The dialog is posted back through updateHandler because it has to be
						  // built and shown on the adapter's own thread, not on this worker
						  // thread.
						  updateHandler.post(new Runnable() {
								@Override
								public void run() {
									// 弹出对话框
									AlertDialog.Builder builder = new AlertDialog.Builder(
											context);
									builder.setIcon(R.drawable.icon_warning_03);
									builder.setTitle("提示信息");
									builder.setMessage("是否要重新发布");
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
													
													// Confirming re-publish opens UiReleaseCargoSource
													// without carrying over anything from the revoked
													// order.
													Intent intent = new Intent(context,UiReleaseCargoSource.class);
													context.startActivity(intent);
												}
												
											});

									AlertDialog alertDialog = builder.create();
									alertDialog.show();
								}

							});
					  }else if(message.equals("处理失败")){
							updateHandler.post(new Runnable() {
								
								@Override
								public void run() {
									UiUtil.makeText(context, "当前状态无法撤销", Toast.LENGTH_SHORT).show();									
								}
							});
							
						}
					
				} catch (Exception e) {
					e.printStackTrace();
					updateHandler.post(new Runnable() {

						@Override
						public void run() {
							UiUtil.makeText(context, "撤销失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		};
		// 启动线程
		new Thread(run).start();
		notifyDataSetChanged(); // 再次通知界面数据发生更新
	}
	 /**
	  * Receives the evaluate intents built in getView; set it before any row's evaluate button is
	  * tapped.
	  */
	 private DataControlDelegate mDelegate;
	 public void setDataControlDelegate(DataControlDelegate _delegate){
		mDelegate = _delegate;
	 }
	 public interface DataControlDelegate{
		void startCommentActivity(Intent intent);
	}

}
