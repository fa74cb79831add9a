/*
 * Lists the signed-in user's bank cards and hands the chosen card's account number and owner back
 * to the calling screen. initAsytesk fetches the list on a background task, which parses the
 * "list" array of the server's JSON into BankCard objects. onPostExecute puts them into the shared
 * cards list and refreshes mAdapter, which draws each row and finishes with RESULT_OK when a row's
 * button is tapped. The title's right button opens the add-card screen, and coming back from it
 * with result code 1005 runs onRefresh, which reloads the list in place.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.comm.model.BankCard;
import com.sollaro.kt56info.ui.custom.MyTitleLayout;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.custom.XListView.IXListViewListener;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * @File: UiLittleCargoBankCards.java
 * @Comment: 卡号选择页面
 */

public class UiLittleCargoBankCards extends BaseUi implements OnClickListener, IXListViewListener
{

	private MyTitleLayout myTitle;

	private XListView xListView;
	/**
	 * Backing list for mAdapter; it is cleared and filled only in onPostExecute, on the UI thread,
	 * so the adapter never sees it change mid-layout.
	 */
	private List<BankCard> cards;
	private mAdapter adapter;

	private AppClient appClient;
	private String result;
	/**
	 * 0 means a load replaces the list, any other value appends to it; the shown code only ever
	 * sets 0.
	 */
	private int LOADTYPE = 0;
	/**
	 * Label for the list header; it stays null until the first onRefresh, and while null onLoad
	 * shows "刚刚" instead.
	 */
	private String RefreshTime;

	/**
	 * Holds the last card bound in getView, so it does not track the tapped row; the click handler
	 * reads its card from cards again by index.
	 */
	private BankCard card;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mybankcard);
		AppManager.getAppManager().addActivity(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		init();
		initAsytesk();

	}

	private void init()
	{
		myTitle = (MyTitleLayout) this.findViewById(R.id.mytitle);
		myTitle.setTitle("我的银行卡");
		myTitle.setRightText("添加");
		myTitle.setLisener(null, new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startActivityForResult(new Intent(UiLittleCargoBankCards.this, UiAddBankCard.class), 1005);
			}
		});
		xListView = (XListView) this.findViewById(R.id.orderList);
		// Shown before the first load; both branches of initAsytesk hide it again.
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		// Pulling and load-more are both off, so the list reloads only when onRefresh is called,
		// as after the add-card screen returns.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		cards = new ArrayList<BankCard>();
		adapter = new mAdapter();
		xListView.setAdapter(adapter);
	}

	private void initAsytesk()
	{
		// When offline no task is started and the list keeps whatever it already holds.
		if (!NetUtil.isConnected())
		{
			UiUtil.hideProgressBar();
			UiUtil.makeText(UiLittleCargoBankCards.this, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else
		{
			new AsyncTask<Integer, Void, List<BankCard>>()
			{
				// Set on the worker thread if the request or parsing throws; AsyncTask runs
				// onPostExecute after doInBackground returns, so the flag is settled when it is
				// read.
				private boolean failed = false;

				@Override
				protected void onPostExecute(List<BankCard> cards2)
				{
					// Null means an empty response or a failure; the list is then left as it was,
					// but the adapter is still notified and the progress bar hidden.
					if (cards2 != null)
					{
						// On a refresh where 3 cards are shown and the server now returns 4, the 3
						// are cleared and the 4 added, so 4 rows show rather than 7.
						if (LOADTYPE == 0)
						{
							if (cards.size() > 0)
							{
								cards.clear();
							}
						}
						cards.addAll(cards2);
					}
					adapter.notifyDataSetChanged();
					onLoad();
					UiUtil.hideProgressBar();
					onLoad();
					if (failed)
						UiUtil.makeText(UiLittleCargoBankCards.this, "加载失败，请稍后重试", Toast.LENGTH_LONG).show();
				}

				@Override
				protected List<BankCard> doInBackground(Integer... params)
				{
					String url = "http://m.cargo-app.example/bankAccountApi/accountPager?userCode="+BaseApp.UserId;
					try
					{
						appClient = new AppClient(url);
						result = appClient.get(url);
					

						// An empty response returns null without setting failed, so no error toast
						// appears.
						if (!StringUtil.isEmpty(result))
						{
							JSONObject mylistdata = new JSONObject(result);
							// The response must be an object with a "list" key holding a JSON
							// array; a missing key throws and is reported as a failed load.
							String listJson = mylistdata.getString("list");
							List<BankCard> cards2 = JSON.parseArray(listJson, BankCard.class);
							return cards2;
						}
					} catch (Exception e)
					{
						e.printStackTrace();
						failed = true;
					}
					return null;
				}
			}.execute(1);
		}
	}

	/**
	 * Puts XListView's header and footer back to their idle state after each load and sets the
	 * refresh label.
	 */
	private void onLoad()
	{
		xListView.stopRefresh();
		xListView.stopLoadMore();
		if (StringUtil.isEmpty(RefreshTime))
			xListView.setRefreshTime("刚刚");
		else
			xListView.setRefreshTime(RefreshTime);
	}

	@Override
	public void onRefresh()
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Recorded before the reload so the header shows when this refresh began, for example
		// "2024-01-05 09:30:00" in this format.
		RefreshTime = df.format(new Date());
		LOADTYPE = 0;
		initAsytesk();
	}

	@Override
	public void onLoadMore()
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the result code the add-card screen sets, not the request code 1005 used to
		// start it.
		if (resultCode == 1005)
			onRefresh();
	}



	private class mAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return cards.size();
		}

		@Override
		public Object getItem(int position)
		{
			return cards.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Captured for the click listener; because rows are recycled, a new listener is set on
			// every bind so the button always acts on the row now shown.
			final int index = position;
			ViewHolder viewHolder;
			if (convertView == null)
			{
				viewHolder = new ViewHolder();
				convertView = View.inflate(UiLittleCargoBankCards.this, R.layout.item_littlecargo_mycards, null);
				viewHolder.bankCardNo = (TextView) convertView.findViewById(R.id.cardNo);
				viewHolder.carder = (TextView) convertView.findViewById(R.id.card_Name);
				viewHolder.cardBtn = (Button) convertView.findViewById(R.id.card_receiveOrder);
				viewHolder.bankName = (TextView) convertView.findViewById(R.id.bank_Name);
				viewHolder.bankSiteName = (TextView) convertView.findViewById(R.id.bank_SiteName);
				viewHolder.cardBtn.setText("确定");
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (cards != null)
			{
				String tip = "暂无";
				// The "暂无" fallback is used when the card number is missing; the other three
				// labels prefix text before the fallback check, so the label is never empty.
				card = cards.get(index);
				viewHolder.bankCardNo.setText("银行卡号：" + StringUtil.toString(card.getBankAccount(), tip));
				viewHolder.carder.setText(StringUtil.toString("开户人:" + card.getBankAccountOwner(), "0"));
				viewHolder.bankName.setText(StringUtil.toString("银行：" + card.getBankName(), tip));
				viewHolder.bankSiteName.setText(StringUtil.toString("开户网点：" + card.getBankSiteName(), tip));
				// Return the chosen card's account and owner to the caller
				viewHolder.cardBtn.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Reads the card again at tap time, since the card field by then holds
						// whichever row was bound last.
						card = cards.get(index);
						Intent intent = new Intent();
						intent.putExtra("bank_account", card.getBankAccount());
						intent.putExtra("account_name", card.getBankAccountOwner());
						// The caller gets the card through the "bank_account" and "account_name"
						// extras with RESULT_OK.
						UiLittleCargoBankCards.this.setResult(Activity.RESULT_OK, intent);
						finish();
					}
				});
			}

			return convertView;
		}
	}

	/**
	 * Caches the row's views in the view tag so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder
	{
		TextView bankCardNo;
		TextView carder;
		TextView bankName;
		TextView bankSiteName;
		Button cardBtn;
	}
}
