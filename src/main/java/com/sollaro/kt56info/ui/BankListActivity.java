/*
 * Shows the user's saved bank cards and returns the tapped card's owner, account number and bank
 * name to the caller with result code 10008. The list comes from a per-user JSON string in ACache;
 * when that is absent or "[]", it is fetched from the server and the cache is refreshed. The title
 * button opens Ui_AddCommonBank, and when that screen replies with result code 10009, the list is
 * reloaded with its last entry preselected. The mAdapter inner class draws each card from
 * m_modelList and highlights the row at checkedIndex.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.CommonBankModel;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankListActivity extends BaseUi {

	private MyCommonTitle mTitle;
	private List<CommonBankModel> m_modelList;
	private mAdapter m_adapter;
	private ListView lv_banklist;

	private RequestQueue mRequestQueue;
	private ACache mCache;

	/**
	 * Row view references kept in each row's tag, so recycled rows skip repeated findViewById
	 * calls.
	 */
	public static class ViewHolder {
		LinearLayout ll_background;
		TextView bankCardNo;
		TextView carder;
		TextView bankName;
		LinearLayout lnt_radio;
		RadioButton radioButton1;
	}

	private String accountname, accountnumber, bank;
	/**
	 * Result code that every card selection returns to the caller.
	 */
	private int resultCode = 10008;
	/**
	 * Position of the highlighted row; -1 means no row is highlighted yet.
	 */
	private int checkedIndex = -1;
	/**
	 * One-shot flag set after a card is added. The next load consumes it to preselect the last
	 * card, then clears it.
	 */
	private boolean m_selectLast = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_list_activity);

		mRequestQueue = Volley.newRequestQueue(this);
		mCache = ACache.get(this);

		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.stop();
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		mTitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		mTitle.setTitle("开户行 ");
		lv_banklist = (ListView) findViewById(R.id.lv_banklist);

		mTitle.setRightBtnVisible(true);
		mTitle.setRightBtnText("新增银行卡");
		mTitle.setRightBtnBackground(R.drawable.btn_style_while);
		mTitle.setRightBtnTextColor(R.color.black);
	}

	private void initListeners() {
		mTitle.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BankListActivity.this, Ui_AddCommonBank.class);
				// The reply is handled in onActivityResult, which acts on the result code only.
				startActivityForResult(intent, 10009);
			}
		});

		lv_banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the already-checked row skips the reassignment, since the three account
				// fields already hold that card's values.
				if (position != checkedIndex) {
					checkedIndex = position;

					CommonBankModel card = m_modelList.get(checkedIndex);
					accountname = card.getBankAccountOwner();
					accountnumber = card.getBankAccount();
					bank = card.getBankName();
					m_adapter.notifyDataSetChanged();
				}

				Intent intent = new Intent(BankListActivity.this, Ui_goodsInfo_Order.class);
				intent.putExtra("accountname", accountname);
				intent.putExtra("accountnumber", accountnumber);
				intent.putExtra("bank", bank);
				// Any tap, new or repeated, returns the selected card and closes the list.
				setResult(resultCode, intent);
				finish();
			}
		});
	}

	private void initData() {
		m_adapter = new mAdapter();
		lv_banklist.setAdapter(m_adapter);
		getBankList();
	}

	private void getBankList() {
		// Cached JSON array of the user's cards, stored under the user id plus "bankAccount".
		String bankAccount = mCache.getAsString(BaseApp.UserId + "bankAccount");
		// A null or "[]" cache value goes to the server; any other cached value is parsed locally
		// without a network call.
		if (bankAccount != null && !bankAccount.equals("[]")) {
			if (!StringUtil.isEmpty(bankAccount)) {
				m_modelList = JSON.parseArray(bankAccount, CommonBankModel.class);
				if (m_selectLast) {
					m_selectLast = false;
					// Selects the last entry in the list: with three cards, checkedIndex becomes
					// 2, and that card's values become the ones returned on the next tap.
					checkedIndex = m_modelList.size() - 1;
					CommonBankModel card = m_modelList.get(checkedIndex);
					accountname = card.getBankAccountOwner();
					accountnumber = card.getBankAccount();
					bank = card.getBankName();
					m_adapter.notifyDataSetChanged();
					// Scrolls the list so the preselected card is visible.
					lv_banklist.setSelection(checkedIndex);
				} else
					m_adapter.notifyDataSetChanged();
			}
		} else {
			String urlString = "http://m.freight.example/shipments/shipmentsBankAccountApi/accountList?userCode=" + BaseApp.UserId;
			JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, urlString, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								// The server's "list" array is kept as raw JSON text and replaces
								// the cached copy before being parsed, so later loads read it
								// locally.
								String banner = response.getString("list");
								mCache.remove(BaseApp.UserId + "bankAccount");
								mCache.put(BaseApp.UserId + "bankAccount", banner);
								if (!StringUtil.isEmpty(banner)) {
									m_modelList = JSON.parseArray(banner, CommonBankModel.class);
									if (m_selectLast) {
										m_selectLast = false;
										checkedIndex = m_modelList.size() - 1;
										CommonBankModel card = m_modelList.get(checkedIndex);
										accountname = card.getBankAccountOwner();
										accountnumber = card.getBankAccount();
										bank = card.getBankName();
										m_adapter.notifyDataSetChanged();
										lv_banklist.setSelection(checkedIndex);
									} else
										m_adapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});

			mRequestQueue.add(objectRequest);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the add screen replied with result code 10009; other replies leave the
		// list as it is.
		if (resultCode == 10009) {
			m_selectLast = true;
			getBankList();
		}
	}

	private class mAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reports zero rows until the first load sets m_modelList, so the ListView can attach
			// before any data arrives.
			return m_modelList == null ? 0 : m_modelList.size();
		}

		@Override
		public Object getItem(int position) {
			return m_modelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated only when there is no recycled view to reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(BankListActivity.this, R.layout.item_mybankcard, null);
				viewHolder.ll_background = (LinearLayout) convertView.findViewById(R.id.ll_background);
				viewHolder.bankCardNo = (TextView) convertView.findViewById(R.id.cardNo);
				viewHolder.carder = (TextView) convertView.findViewById(R.id.card_Name);
				viewHolder.bankName = (TextView) convertView.findViewById(R.id.bank_Name);
				viewHolder.lnt_radio = (LinearLayout) convertView.findViewById(R.id.lnt_radio);
				viewHolder.radioButton1 = (RadioButton) convertView.findViewById(R.id.radioButton1);
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();

			if (m_modelList != null) {
				String tip = "暂无";
				CommonBankModel card = m_modelList.get(position);
				if (card != null) {
					viewHolder.bankCardNo.setText("银行卡号：" + StringUtil.toString(card.getBankAccount(), tip));
					viewHolder.carder.setText(StringUtil.toString("开户人:" + card.getBankAccountOwner(), "0"));
					viewHolder.bankName.setText(StringUtil.toString("银行：" + card.getBankName(), tip));
				} else {
					viewHolder.bankCardNo.setText("银行卡号：");
					viewHolder.carder.setText("0");
					viewHolder.bankName.setText(tip);
				}

				viewHolder.lnt_radio.setVisibility(View.VISIBLE);
				// A focusable child inside a ListView row stops the row's item click from firing,
				// so the radio button is made non-focusable and the whole row stays tappable.
				viewHolder.radioButton1.setFocusable(false);
				viewHolder.radioButton1.setId(position);

				// Both branches set the checked state and the background, so a recycled row never
				// keeps the highlight from the position it showed before.
				if (position == checkedIndex) {
					viewHolder.radioButton1.setChecked(true);
					viewHolder.ll_background.setBackgroundColor(0xff9acd32);
				} else {
					viewHolder.radioButton1.setChecked(false);
					viewHolder.ll_background.setBackgroundColor(0xffffffff);
				}
			}

			return convertView;
		}
	}

}
