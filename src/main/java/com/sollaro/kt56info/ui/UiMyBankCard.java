/*
 * Lists the current user's bank accounts and opens Ui_AddCommonBank to add one or edit a tapped
 * one. onCreate wires the views in init and then starts initAsytesk. That task fetches the account
 * list for BaseApp.UserId in the background, replaces cards with the parsed "list" and, on the
 * main thread, binds a fresh mAdapter and hides the progress bar. Both the add and edit paths use
 * request code 10009. The list reloads when the returned result code is 10009.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyTitleLayout;
import com.sollaro.kt56info.ui.model.CommonBankModel;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的银行卡
 * 
 */
public class UiMyBankCard extends BaseUi implements View.OnClickListener {

	private AppClient appClient;
	private MyTitleLayout myTitle;
	private String result;
	private LinearLayout nobank_linear;
	private ImageView nobank_image;
	private ListView xListView;
	private mAdapter adapter;
	private CommonBankModel card;
	private String RefreshTime;
	private List<CommonBankModel> cards;
	private int LOADTYPE = 0;

	private CommonBankModel order = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mybankcard);
		AppManager.getAppManager().addActivity(this);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// init must run first: the task's onPostExecute uses xListView and hides the progress bar
		// that init shows.
		init();
		initAsytesk();
	}

	private void init() {
		myTitle = (MyTitleLayout) findViewById(R.id.mytitle);
		myTitle.setTitle("我的银行卡");
		myTitle.setRightText("新增");
		myTitle.setLisener(null, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivityForResult(new Intent(UiMyBankCard.this,Ui_AddCommonBank.class),10009);
			}
		});

		nobank_linear = (LinearLayout) findViewById(R.id.nobank_linear);
		nobank_image = (ImageView) findViewById(R.id.nobank_image);

		xListView = (ListView) findViewById(R.id.orderList);
		// ListView shows nobank_linear whenever it has no adapter or the adapter is empty. The
		// empty view therefore appears both before loading finishes and when the account list is
		// empty.
		xListView.setEmptyView(nobank_linear);

		UiUtil.showProgressBar(this, "正在加载，请稍等");
		// Starting with an empty list keeps getCount at zero if the fetch fails or returns
		// nothing, so the empty view shows instead of a crash.
		cards = new ArrayList<CommonBankModel>();

		nobank_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivityForResult(new Intent(UiMyBankCard.this,Ui_AddCommonBank.class),10009);
			}
		});
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(UiMyBankCard.this,Ui_AddCommonBank.class);
				Bundle bundle = new Bundle();
				// 列表头（下拉刷新）占第一个位置
				CommonBankModel model = cards.get(arg2 - xListView.getHeaderViewsCount());
				// The cast throws ClassCastException unless CommonBankModel implements
				// Serializable.
				bundle.putSerializable("CommonBankModel", (Serializable) model);
				bundle.putString("bankName", model.getBankName());
				intent.putExtras(bundle);
				startActivityForResult(intent, 10009);
				
			}
		});
	}

	private void initAsytesk() {
		// When offline, only a toast is shown and no request is made.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			new AsyncTask<Integer, Void, Void>() {

				private boolean failed = false;

				// A new adapter is built on every load because doInBackground replaces the cards
				// reference rather than filling the old list.
				protected void onPostExecute(Void result) {
					adapter = new mAdapter();
					xListView.setAdapter(adapter);
					UiUtil.hideProgressBar();
					if (failed) {
						UiUtil.makeText(UiMyBankCard.this, "加载失败，请稍后重试", Toast.LENGTH_LONG).show();
					}

				}

				@Override
				protected Void doInBackground(Integer... arg0) {

					String url = "http://m.kt56.com/shipments/shipmentsBankAccountApi/accountList?userCode="
							+ BaseApp.UserId;

					try {
						appClient = new AppClient(url);
						result = appClient.get(url);
						// An empty response leaves cards unchanged and failed false, so no error
						// toast appears.
						if (!StringUtil.isEmpty(result)) {
							JSONObject json = new JSONObject(result);
							String banner = json.getString("list");
							if (!StringUtil.isEmpty(banner)) {
								// An empty "list" string keeps the previous cards. A missing
								// "list" key throws from getString and marks the load as failed.
								cards = JSON.parseArray(banner,
										CommonBankModel.class);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						// A failure still falls through to onPostExecute. That binds whatever
						// cards held before and then shows the retry toast.
						failed = true;
					}
					return null;
				}
			}.execute(1);
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked. A cancelled or otherwise finished Ui_AddCommonBank
		// leaves the current list as it is.
		if(resultCode == 10009){
			initAsytesk();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 获取完成数据后开始填充数据
	 * 
	 */
	public class mAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
			// only when a row is first inflated.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(UiMyBankCard.this,
						R.layout.item_mybankcard, null);
				viewHolder.bankCardNo = (TextView) convertView
						.findViewById(R.id.cardNo);
				
				viewHolder.carder = (TextView) convertView
						.findViewById(R.id.card_Name);

				viewHolder.bankName = (TextView) convertView
						.findViewById(R.id.bank_Name);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (cards != null) {
				String tip = "暂无";
				// card is a shared field that always holds the model of the row bound most
				// recently.
				card = cards.get(position);
				viewHolder.bankCardNo.setText("银行卡号："+StringUtil.toString(
						card.getBankAccount(), tip));
				viewHolder.carder.setText(StringUtil.toString("开户人:"+card.getBankAccountOwner(), "0"));
				viewHolder.bankName.setText(StringUtil.toString("银行："+
						card.getBankName(), tip));
			}
			return convertView;
		}
	}

	public static class ViewHolder {
		TextView bankCardNo;
		TextView carder;		
		TextView bankName;
	}

}
