/*
 * Binds followed logistics routes to rows, each showing the carrier name, start site and end site.
 * Tapping the row opens Detail with the route, carrier, start-site and attention codes. The
 * tracking button opens UiTrackDelivery only when the route's authentication flag is exactly
 * "yes"; otherwise it just reads "未认证". The unfollow button shows a two-button dialog whose
 * confirm runs deleteDatas, which calls the abolish endpoint on a background thread and, when the
 * return code is "SUCCESS", removes the item from the list and refreshes the rows.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.Detail;
import com.sollaro.kt56info.ui.UiTrackDelivery;
import com.sollaro.kt56info.ui.model.NoticeRoad;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的关注：关注路线的列表 的适配器
 */
public class MineFocusRoadAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Shared with the caller and changed here: deleteDatas removes confirmed items from it.
	 */
	private ArrayList<NoticeRoad> noticeRoadlist;
	/**
	 * Set when the unfollow dialog is built; the confirm listener reads this field to cancel the
	 * dialog, so it must be assigned before the user can press confirm.
	 */
	private Dialog dialog;
	
	public MineFocusRoadAdapter(Context context,
								ArrayList<NoticeRoad> list) {
		this.context = context;
		this.noticeRoadlist = list;
	}

	@Override
	public int getCount() {
		return noticeRoadlist.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeRoadlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}  

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call, so no listener or text
		// carries over from another position, and the tag set below is never read back here.
		final ViewHolder holder = new ViewHolder();
		View view=View.inflate(context, R.layout.item_wodeguanzhu_luxian, null);
		holder.tv_list_arrivevar = (TextView) view.findViewById(R.id.tv_list_arrivevar);
		holder.TextView01=(TextView) view.findViewById(R.id.TextView01);
		holder.TextView02=(TextView) view.findViewById(R.id.TextView02);
		btn_list_delivery2 = (Button) view.findViewById(R.id.btn_list_delivery2);
		btn_list_delivery1 = (Button) view.findViewById(R.id.btn_list_delivery1);
		holder.lineary_list_delivery1 = (LinearLayout) view.findViewById(R.id.lineary_list_delivery1);
		holder.tv_list_arrivevar.setText(noticeRoadlist.get(position).getLogisticsName());
		//设置物流的起止地点
		holder.TextView01.setText(noticeRoadlist.get(position).getLeaveSitesName());//起点
		holder.TextView02.setText(noticeRoadlist.get(position).getArriveSitesName());//终点
		holder.lineary_list_delivery1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Detail.class);
				Bundle bundle = new Bundle();
				//路线编码
				bundle.putString("coursecode", noticeRoadlist.get(position).getCode());
				//承运方名称
				bundle.putString("chengyunfang", noticeRoadlist.get(position).getLogisticsName());
				//起点网点编码
				bundle.putString("SitesCode", noticeRoadlist.get(position).getLeaveSitesCode());
				//关注编码
				bundle.putString("attentionCode", noticeRoadlist.get(position).getAttentionCode());
				intent.putExtras(bundle);
				context.startActivity(intent);

			}
		});
		//设置物流跟踪
		if(StringUtil.isEmpty(noticeRoadlist.get(position).getIsAuthentictionCompleted()) ||
				!"yes".equals(noticeRoadlist.get(position).getIsAuthentictionCompleted())){//未认证
			// Because the row is freshly inflated, this button has no click listener, so tapping
			// it on an unauthenticated route does nothing.
			btn_list_delivery2.setText("未认证");
		}else{//已经认证
			btn_list_delivery2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, UiTrackDelivery.class);
					//起点编码
					intent.putExtra("shipmentSites", noticeRoadlist.get(position).getLeaveSitesCode());
					//终点编码
					intent.putExtra("consigneeSites", noticeRoadlist.get(position).getArriveSitesCode());
					//物流公司名称
					intent.putExtra("logisticName", noticeRoadlist.get(position).getLogisticsName());
					//起点名称
					intent.putExtra("startPlace", noticeRoadlist.get(position).getLeaveSitesName());
					//终点名称
					intent.putExtra("destination", noticeRoadlist.get(position).getArriveSitesName());
					context.startActivity(intent);
				}
			});
		}
		btn_list_delivery1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog = UiUtil.showTwoBtnDialog(context, "确定不再关注这个网点吗？", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog is cancelled first and the request started after, so the
						// dialog is gone before the progress bar appears.
						dialog.cancel();
						//网络请求
						deleteDatas(position);
					}
				});
				dialog.show();
			}
		});

		view.setTag(holder);
		return view;
	}

	/**
	 * 根据指定的位置删除数据
	 * @param index
     */
	private void deleteDatas(final int index) {
		// The progress bar goes up before the network check, so both branches must hide it.
		UiUtil.showProgressBar(context, "正在加载数据，请稍等");
		if(!NetUtil.isConnected()) {
			UiUtil.hideProgressBar();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
		}else {
			//异步请求
			AsyncTask<Integer,Void,String> task = new AsyncTask<Integer, Void, String>() {

				@Override
				protected void onPostExecute(String result) {
					UiUtil.hideProgressBar();
					// Only the exact return code "SUCCESS" counts as success; a null result, from
					// an empty response or any exception, falls through to the failure toast.
					if(!StringUtil.isEmpty(result) && "SUCCESS".equals(result)){
						// index is the position captured when the row was bound; after the
						// removal, notifyDataSetChanged rebuilds the rows with shifted positions.
						noticeRoadlist.remove(index);
						MineFocusRoadAdapter.this.notifyDataSetChanged();
					}else{
						UiUtil.makeText(context, "操作失败，请稍后再试", Toast.LENGTH_LONG).show();
					}

				}

				@Override
				protected String doInBackground(Integer... params) {
					// The attention code is read from the list on the worker thread, at the same
					// index that onPostExecute later removes.
					String url = "http://m.freight-info.example/attention/abolish?code="
							+ noticeRoadlist.get(index).getAttentionCode();
					AppClient appClient = new AppClient();
					try {
						String returnStr = appClient.get(url);
						if(!StringUtil.isEmpty(returnStr)){
							JSONObject job = new JSONObject(returnStr);
							// getString throws if "returnCode" is absent, and the catch below
							// turns that into a null result.
							return job.getString("returnCode");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
			};
			// doInBackground never reads the argument; it only fills execute's varargs.
			task.execute(1);
		}
	}

	class ViewHolder {
		TextView tv_list_arrivevar;
		TextView TextView01;
		TextView TextView02;
		LinearLayout lineary_list_delivery1;
	}
	private Button btn_list_delivery2;
	private Button btn_list_delivery1;
}
