/*
 * Shows the vehicles the user follows, one item_minefocus row each, and wires four actions per
 * row: unfollow, send cargo, call the driver and open the vehicle details. Unfollowing goes
 * through a confirmation dialog held in the shared dialog field, then deleteDatas. deleteDatas
 * sends a GET request on a background AsyncTask and, back on the main thread, removes the item
 * from minFocuss and refreshes the list only when the server answers SUCCESS. Every listener reads
 * minFocuss at its captured position when clicked, not when bound.
 */
package com.sollaro.kt56info.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiCarinfoDetails;
import com.sollaro.kt56info.ui.UiReleaseCargoSource;
import com.sollaro.kt56info.ui.model.KTVehicleInformationNew;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * 我的关注的适配器;
 * 
 */
public class MineFocusAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<KTVehicleInformationNew> minFocuss;
	/**
	 * Holds the most recent unfollow dialog so that its confirm listener can cancel it; a second
	 * tap replaces the reference.
	 */
	private Dialog dialog;

	public MineFocusAdapter(Context context, ArrayList<KTVehicleInformationNew> minFocuss) {
		this.context = context;
		this.minFocuss = minFocuss;
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	public int getCount() {
		return minFocuss.size();
	}

	public Object getItem(int position) {
		return minFocuss.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_minefocus, null);
			viewHolder.tv_minefocus_chepaihao = (TextView) convertView.findViewById(R.id.tv_minefocus_chepaihao);
			viewHolder.tv_minefocus_chezhu = (TextView) convertView.findViewById(R.id.tv_minefocus_chezhu);
			viewHolder.tv_minefocus_dianhua = (TextView) convertView.findViewById(R.id.tv_minefocus_dianhua);
			viewHolder.tv_minefocus_leixing = (TextView) convertView.findViewById(R.id.tv_minefocus_leixing);
			viewHolder.tv_minefocus_weizhi = (TextView) convertView.findViewById(R.id.tv_minefocus_weizhi);
			viewHolder.tv_minefocus_news = (TextView) convertView.findViewById(R.id.tv_minefocus_news);
			viewHolder.tv_minefocus_guanzhong = (TextView) convertView.findViewById(R.id.tv_minefocus_guanzhong);
			viewHolder.tv_minefocus_status = (TextView) convertView.findViewById(R.id.tv_minefocus_status);
			viewHolder.tv_minefocus_fahuo = (TextView) convertView.findViewById(R.id.tv_minefocus_fahuo);
			viewHolder.item_Layout = (LinearLayout) convertView.findViewById(R.id.item_Layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_minefocus_chepaihao.setText(minFocuss.get(position).getLicenseNumber());	
		viewHolder.tv_minefocus_chezhu.setText(minFocuss.get(position).getDriverName());	
		viewHolder.tv_minefocus_dianhua.setText(minFocuss.get(position).getDriverPhone());
		viewHolder.tv_minefocus_leixing.setText(minFocuss.get(position).getTypeName());
		// tv_minefocus_weizhi compares against the literal text "null", not a null reference, and
		// shows 未提示 in that case. Otherwise it shows getLength, adding 米 only when it is missing,
		// so "9.6" becomes "9.6米" and "9.6米" stays as is.
		if("null".equals(minFocuss.get(position).getLocation())){
			viewHolder.tv_minefocus_weizhi.setText("未提示");
		}else{
			if(minFocuss.get(position).getLength().contains("米")){
				viewHolder.tv_minefocus_weizhi.setText(minFocuss.get(position).getLength()+"");
			}else{
				viewHolder.tv_minefocus_weizhi.setText(minFocuss.get(position).getLength()+"米");
			}
		}
		// Only the exact string "0" counts as offline; any other value, including null, shows 在线.
		if("0".equals(minFocuss.get(position).getIsOnline())){
			viewHolder.tv_minefocus_status.setText("离线");
		}else {
			viewHolder.tv_minefocus_status.setText("在线");
		}
		
		viewHolder.tv_minefocus_news.setText(minFocuss.get(position).getNews());

		viewHolder.tv_minefocus_guanzhong.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The confirm button cancels the dialog and then calls deleteDatas with the
				// position captured when this row was bound.
				dialog = UiUtil.showTwoBtnDialog(context, "确定不再关注这辆车吗？", new View.OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
						deleteDatas(position);
					}
				});
				dialog.show();
			}
		});

		viewHolder.tv_minefocus_fahuo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, UiReleaseCargoSource.class);
				// If leave, arrive or code is empty the tap does nothing, since the intent is only
				// started in the else branch. That branch passes the route, vehicle codes, type,
				// length and a MineFocus origin marker.
				if (StringUtil.isEmpty(minFocuss.get(position).getLeave()) || StringUtil.isEmpty(minFocuss.get(position).getArrive()) || StringUtil.isEmpty(minFocuss.get(position).getCode())) {

				} else {
					intent.putExtra("leave", minFocuss.get(position).getLeave());
					intent.putExtra("arrive", minFocuss.get(position).getArrive());
					intent.putExtra("CarCode", minFocuss.get(position).getCode());
					intent.putExtra("CreateCode", minFocuss.get(position).getCreateCode());
					intent.putExtra("fromActivity", "MineFocus");
					intent.putExtra("typeName", minFocuss.get(position).getTypeName());
					intent.putExtra("length", minFocuss.get(position).getLength());
					context.startActivity(intent);
				}
			}
		});

		viewHolder.tv_minefocus_dianhua.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialler, which
				// Android allows only when the app holds the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + minFocuss.get(position).getDriverPhone()));
				context.startActivity(intent);
			}
		});

		viewHolder.item_Layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, UiCarinfoDetails.class);
				String codeString = minFocuss.get(position).getCode();
				// The details screen receives the vehicle code under the key carcode, not the
				// attention code used for unfollowing.
				intent.putExtra("carcode", codeString);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	// 异步取消关注
	private void deleteDatas(final int index) {
		// 开启进度条
		UiUtil.showProgressBar(context, "正在加载数据，请稍等");
		// 网络检查
		if (!NetUtil.isConnected()) {
			// Every exit hides the progress bar: here when offline, otherwise in onPostExecute.
			UiUtil.hideProgressBar();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		// 使用异步线程更新数据
		new AsyncTask<Integer, Void, String>() {
			protected String doInBackground(Integer... params) {
				AppClient appClient = new AppClient();
				// The request is built from the item's attention code, read on the background
				// thread at the index given when the user confirmed.
				String url = "http://m.logistics.example/attention/abolish?code=" + minFocuss.get(index).getAttentionCode();
				String result = "";
				try {
					result = appClient.get(url);
					// Returns the returnCode string from the JSON reply, or null when the reply is
					// empty or when the request or parsing throws.
					if (!StringUtil.isEmpty(result)) {
						JSONObject jsonResult = new JSONObject(result);
						String ret = jsonResult.getString("returnCode");
						return ret;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				UiUtil.hideProgressBar();
				// Runs on the main thread, where the list may be changed and notifyDataSetChanged
				// called. Any result other than SUCCESS, including null, leaves the list as is and
				// shows a failure toast.
				if (!StringUtil.isEmpty(result) && "SUCCESS".equals(result)) {
					minFocuss.remove(index);
					notifyDataSetChanged();
				} else {
					UiUtil.makeText(context, "操作失败，请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
		}.execute(new Integer[] { 1 });
	}

	static class ViewHolder {
		TextView tv_minefocus_chepaihao;
		TextView tv_minefocus_chezhu;
		TextView tv_minefocus_dianhua;
		TextView tv_minefocus_leixing;
		TextView tv_minefocus_weizhi;
		TextView tv_minefocus_news;
		TextView tv_minefocus_guanzhong;
		TextView tv_minefocus_fahuo;
		TextView tv_minefocus_status;
		LinearLayout item_Layout;
	}

}
