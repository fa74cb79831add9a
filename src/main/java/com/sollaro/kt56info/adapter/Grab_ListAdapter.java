/*
 * Binds a list of ReceiveOrderInfo entries to rows. Each row shows the plate number, a star rating
 * from credit, type and length, the freight or a placeholder, and the phone number. The row's
 * button opens a confirm dialog. On confirm, a worker thread sends a GET request built from the
 * entry's goods code, code and freight, then posts 1 or 0 to checkHandler. checkHandler toasts the
 * outcome and, on success, calls the registered DataControlDelegate. Tapping the row body opens
 * UiCarinfoDetails for the entry's vehicle code.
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiCarinfoDetails;
import com.sollaro.kt56info.ui.model.ReceiveOrderInfo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.List;

import org.json.JSONObject;

public class Grab_ListAdapter extends BaseAdapter {
	private Context context;
	private List<ReceiveOrderInfo> dataList;
	/**
	 * Holds the entry bound most recently by getView and is overwritten on every bind, so the
	 * click listeners re-read the list by position instead of using it.
	 */
	ReceiveOrderInfo modelInfo;
	
	
	public Grab_ListAdapter(Context context,List<ReceiveOrderInfo> dataLists) {
		this.context = context;
		this.dataList = dataLists;
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView still index the list directly, so they
		// must only be called with positions below this count.
		return (dataList == null) ? 0 : dataList.size();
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
		ViewHold mHold;
		// rows are always inflated anew, recycled views are not reused
		if (true) {
			mHold = new ViewHold();
			convertView = View.inflate(context, R.layout.ui_grab_list_item, null);
			mHold.licenseno_tview=(TextView)convertView.findViewById(R.id.licenseno_tview);
			mHold.car_ratingbar =(RatingBar)convertView.findViewById(R.id.car_ratingbar);
			mHold.carinfo_tview=(TextView)convertView.findViewById(R.id.carinfo_tview);
			mHold.offer_tview=(TextView)convertView.findViewById(R.id.offer_tview);
			mHold.phone_tview=(TextView)convertView.findViewById(R.id.phone_tview);
			mHold.cheack_btn=(Button)convertView.findViewById(R.id.cheack_btn);
			mHold.linearlitem=(LinearLayout)convertView.findViewById(R.id.linearlitem);
			convertView.setTag(mHold);
		}else {
			mHold = (ViewHold) convertView.getTag();
		}
		modelInfo = new ReceiveOrderInfo();
		modelInfo = dataList.get(position);
		mHold.licenseno_tview.setText(modelInfo.getLicenseNumber());
		mHold.car_ratingbar.setNumStars(5);
		mHold.car_ratingbar.setStepSize(0.5f);
		// Credit should be a numeric string. Null or non-numeric text is shown as no stars.
		// It is shown as five stars in half-star steps.
		float creditValue = 0;
		try {
			creditValue = Float.parseFloat(modelInfo.getCredit());
		} catch (Exception e) { }
		mHold.car_ratingbar.setRating(creditValue);
		mHold.carinfo_tview.setText(modelInfo.getTypeName()+"   "+modelInfo.getLength());
		// Freight that is null, not numeric, zero or negative shows the placeholder 面议. Otherwise
		// the original string is shown unchanged, e.g. "1200.50" stays "1200.50" rather than the
		// parsed double.
		double offerValue = 0;
		try {
			offerValue = Double.parseDouble(modelInfo.getFreight());
		} catch (Exception e) { }
		if (offerValue <= 0) {
			mHold.offer_tview.setText("面议");
		}else {
			mHold.offer_tview.setText(modelInfo.getFreight());
		}
		
		mHold.phone_tview.setText(modelInfo.getMasterPhone());
		
		mHold.cheack_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reads the entry by the captured position at click time, so if the list
				// changed after binding, the entry now at that index is the one sent.
				final ReceiveOrderInfo selectedInfo = dataList.get(position);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(R.drawable.icon_warning_03);
				builder.setTitle("你确定要选择这辆车吗？");
				
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The network call runs off the UI thread, and its outcome comes back only
						// through checkHandler.
						new Thread(new Runnable() {
							@Override
							public void run() {
								// flag stays 0 on any exception (network failure, bad JSON,
								// missing "message" key) or when the message differs from the
								// success text 处理成功, so only an exact match reports success.
								int flag=0;
								StringBuilder sbBuilder = new StringBuilder();
								sbBuilder.append("http://m.logistics.example/cargoLarge/bargain");
								sbBuilder.append("?goodsCode="+selectedInfo.getGoodsCode());
								sbBuilder.append("&receiveCode="+selectedInfo.getCode());
								sbBuilder.append("&price="+selectedInfo.getFreight());
								AppClient appClient = new AppClient();
								try {
									
									String Result = appClient.get(sbBuilder.toString());
									String ResultState = new JSONObject(Result).getString("message").toString().trim();
									if (!StringUtil.isEmpty(ResultState) && "处理成功".equals(ResultState)) {
										flag =1;
									}
								} catch(Exception e) {
									e.printStackTrace();
								}
								Message message = Message.obtain();
								message.what = flag;
								checkHandler.sendMessage(message);
							}
						}).start();
					}
				});
				
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
					}
				});
				
				builder.create().show();
				
			}
		});
		// Tapping the row body opens vehicle details, passing the vehicle code and marking the
		// launch with from=order.
		mHold.linearlitem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,UiCarinfoDetails.class);
				intent.putExtra("carcode", dataList.get(position).getVehicleCode());
				intent.putExtra("from", "order");
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/** 定义Handler消息 */
	Handler checkHandler = new Handler() {
		// Handler() with no Looper argument binds to the thread that creates the adapter, so this
		// runs there. what 1 toasts success and asks the delegate to finish, 0 toasts failure, and
		// other values are ignored.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				UiUtil.makeText(context, "选定失败", Toast.LENGTH_LONG).show();
				break;
			case 1:
				UiUtil.makeText(context, "选定成功", Toast.LENGTH_LONG).show();
				if (mDelegate != null) {
					mDelegate.Activityfinish();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * View references for one row, stored in the row's tag.
	 */
	static class ViewHold {
		public TextView licenseno_tview;
		public RatingBar car_ratingbar;
		public TextView carinfo_tview;
		public TextView offer_tview;
		public TextView phone_tview;
		public Button cheack_btn;
		private LinearLayout linearlitem;
	}
	/** 定义代理接口 */
	private DataControlDelegate mDelegate;

	/** 供调用者设置代理对象 */
	public void setDataControlDelegate(DataControlDelegate _delegate) {
		// Replaces any earlier delegate. Passing null means a successful selection only shows the
		// toast.
		this.mDelegate = _delegate;
	}

	/** 完成选定货车后动作 */
	public interface DataControlDelegate {
		/**
		 * Called once per successful selection, on checkHandler's thread.
		 */
		void Activityfinish();
	}

}
