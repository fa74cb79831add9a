/*
 * Lets the user enter a collection amount, choose a settlement type with a radio group and, for
 * type "1", pick a bank card, then hands these values back to the calling screen as result extras.
 * onCreate builds the views and attaches the listeners before initData loads the incoming extras,
 * so the setChecked calls in initData also run the radio listener. Bank cards come from a per-user
 * cache string or, when that is missing or "[]", from a Volley GET whose "list" field is cached
 * and parsed into cards, which mAdapter then draws. The selected card's owner, account and bank
 * fields are shared by the row click handler, the loader and the confirm handler.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.sollaro.kt56info.ui.model.BankModel;
import com.sollaro.kt56info.ui.model.CommonBankModel;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Ui_CollectionMoneyInfo extends BaseUi {

	private MyCommonTitle mTitle;
	private EditText edt_collection_money;// 代收货款金额
	private Button aci_addbank_btn;
	private mAdapter adapter;
	/**
	 * Position in cards of the selected row. The value -1 means no row is selected, so no row is
	 * highlighted.
	 */
	private int checkedIndex = -1;
	/**
	 * Set after a card is added so that the next load selects the last card in the list. It is
	 * cleared as soon as it is used.
	 */
	private boolean m_selectLast = false;
	private ACache mCache;
	private String accountname;// 银行账户名称
	private String accountnumber;// 银行账号
	private RadioGroup rgp_settlementtype;// 结算方式
	private RadioButton rbtn_settlementtype_case;
	private RadioButton rbtn_settlementtype_remittance;
	private EditText et_banklist, edt_accountname, edt_accountnumber;// 开户行
	private ListView lv_banklist;
	private List<BankModel> dataList;
	/**
	 * "0" goes with the case radio button and "1" with the remittance button. The confirm handler
	 * asks for a card only when the value is "1".
	 */
	private String collection_money_type = "0";// 收款方式
	private String collection_money_amount;// 代收货款金额
	private String bank;
	/**
	 * Cards parsed from the cache or the server. This is null until the first load, and mAdapter
	 * treats null as an empty list.
	 */
	private List<CommonBankModel> cards;
	/**
	 * Result code passed to setResult when the form is confirmed.
	 */
	private int resultCode = 10008;
	private LinearLayout llt_bankinfo;
	private CheckBox ckb_isadvance;
	private String isAdvance;

	private RequestQueue mRequestQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_collection);
		mRequestQueue = Volley.newRequestQueue(Ui_CollectionMoneyInfo.this);
		mCache = ACache.get(this);
		// Listeners are attached before initData. The radio setChecked calls in initData therefore
		// also run the listener and set collection_money_type and the list's visibility.
		initViews();
		initListeners();
		initData();
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		mTitle = ((MyCommonTitle) findViewById(R.id.aci_mytitle));
		mTitle.setTitle("开户行 ");
		et_banklist = (EditText) findViewById(R.id.et_banklist);
		llt_bankinfo = (LinearLayout) findViewById(R.id.llt_bankinfo);
		rgp_settlementtype = (RadioGroup) findViewById(R.id.rgp_settlementtype);
		rbtn_settlementtype_case = (RadioButton) this
				.findViewById(R.id.rbtn_settlementtype_case);
		rbtn_settlementtype_remittance = (RadioButton) this
				.findViewById(R.id.rbtn_settlementtype_remittance);
		ckb_isadvance = (CheckBox) this.findViewById(R.id.ckb_isadvance);

		edt_collection_money = (EditText) findViewById(R.id.edt_collection_money);
		edt_accountname = (EditText) findViewById(R.id.edt_accountname);
		edt_accountnumber = (EditText) findViewById(R.id.edt_accountnumber);
		aci_addbank_btn = (Button) findViewById(R.id.aci_addbank_btn);
		lv_banklist = (ListView) findViewById(R.id.lv_banklist);
		// The title's right button is the confirm button. Its click handler is set in
		// initListeners.
		mTitle.setRightBtnVisible(true);
		mTitle.setRightBtnText("确定");
		mTitle.setRightBtnBackground(R.drawable.btn_style_while);
		mTitle.setRightBtnTextColor(R.color.black);
		lv_banklist.setVisibility(View.GONE);

	}

	private void initListeners() {

		rgp_settlementtype
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == rbtn_settlementtype_case.getId()) {
							collection_money_type = "0";
							lv_banklist.setVisibility(View.GONE);
							aci_addbank_btn.setVisibility(View.GONE);

						} else if (checkedId == rbtn_settlementtype_remittance
								.getId()) {
							collection_money_type = "1";

							lv_banklist.setVisibility(View.VISIBLE);
							aci_addbank_btn.setVisibility(View.VISIBLE);
						}

					}
				});
		mTitle.setRightBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type "1" needs a selected card, shown by a non-empty accountnumber. The amount
				// is checked only after that test passes.
				if (collection_money_type.equals("1")
						&& StringUtil.isEmpty(accountnumber)) {
					UiUtil.makeText(Ui_CollectionMoneyInfo.this, "您选择的是打卡付款，请选择银行卡！", Toast.LENGTH_LONG)
							.show();
				} else {
					collection_money_amount = edt_collection_money.getText()
							.toString().trim();
					if (StringUtil.isEmpty(collection_money_amount)) {
						UiUtil.makeText(Ui_CollectionMoneyInfo.this, "请输入代收货款金额！",
								Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent(Ui_CollectionMoneyInfo.this,
								Ui_goodsInfo_Order.class);
						intent.putExtra("collection_money_type",
								collection_money_type);
						intent.putExtra("accountname", accountname);
						intent.putExtra("accountnumber", accountnumber);
						intent.putExtra("bank", bank);
						intent.putExtra("collection_money_amount",
								collection_money_amount);
						// isadvance is sent as "1" or "0" from the checkbox, the same form that
						// initData reads back.
						if (ckb_isadvance.isChecked()) {
							intent.putExtra("isadvance", "1");
						} else {
							intent.putExtra("isadvance", "0");
						}
						// Result code 10008 carries every field back to the caller, and finish
						// then closes this screen.
						setResult(resultCode, intent);
						finish();
					}
				}
			}
		});

		lv_banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A click on the row that is already selected does nothing. Any other row's card
				// fields become the values returned on confirm, and the redraw moves the highlight
				// to that row.
				if (position != checkedIndex) {
					checkedIndex = position;
					CommonBankModel card = cards.get(checkedIndex);
					accountname = card.getBankAccountOwner();
					accountnumber = card.getBankAccount();
					bank = card.getBankName();
					adapter.notifyDataSetChanged();
				}

			}
		});
		aci_addbank_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Ui_CollectionMoneyInfo.this,
						Ui_AddCommonBank.class);
				// Request code 10009. The returned result is handled in onActivityResult.
				startActivityForResult(intent, 10009);
			}
		});
	}

	private void initData() {
		adapter = new mAdapter();
		lv_banklist.setAdapter(adapter);
		// Each extra that is missing or empty falls back to a default: "" for the amount, and "0"
		// for the type and for isadvance.
		collection_money_amount = StringUtil.isEmpty(getIntent()
				.getStringExtra("collection_money_amount")) ? ""
				: getIntent().getStringExtra("collection_money_amount");

		edt_collection_money
				.setText(StringUtil.isEmpty(collection_money_amount) ? ""
						: collection_money_amount);
		collection_money_type = StringUtil.isEmpty(getIntent()
				.getStringExtra("collection_money_type")) ? "0" : getIntent()
				.getStringExtra("collection_money_type");
		isAdvance = StringUtil.isEmpty(getIntent().getStringExtra("isadvance")) ? "0"
				: getIntent().getStringExtra("isadvance");
		if (isAdvance.equals("1")) {
			ckb_isadvance.setChecked(true);
		} else {
			ckb_isadvance.setChecked(false);
		}
		if ("0".equals(collection_money_type)) {
			rbtn_settlementtype_case.setChecked(true);
			lv_banklist.setVisibility(View.GONE);
			aci_addbank_btn.setVisibility(View.GONE);
		} else if ("1".equals(collection_money_type)) {
			rbtn_settlementtype_remittance.setChecked(true);
			// For type "1" the manual bank-info block is hidden. The incoming account fields are
			// kept as the current selection, so confirming without tapping a row returns them
			// unchanged.
			llt_bankinfo.setVisibility(View.GONE);

			accountname = getIntent().getStringExtra("accountname");
			edt_accountname
					.setText(StringUtil.isEmpty(accountname) ? "" : accountname);
			accountnumber = getIntent().getStringExtra("accountnumber");
			edt_accountnumber
					.setText(StringUtil.isEmpty(accountnumber) ? ""
							: accountnumber);
			bank = getIntent().getStringExtra("bank");
			et_banklist.setText(StringUtil.isEmpty(bank) ? "" : bank);

			lv_banklist.setVisibility(View.VISIBLE);
			aci_addbank_btn.setVisibility(View.VISIBLE);
		}

		String CreateCodeString = BaseApp.UserId;
		if (!StringUtil.isEmpty(CreateCodeString)) {
			if (StringUtil.isEmpty(collection_money_amount)) {
			} else {
			}

		}
		// Hides the add-card button even when type "1" was restored above. Only a later check of
		// the remittance button shows it again.
		aci_addbank_btn.setVisibility(View.GONE);
		getBankList();
	}

	private void getBankList() {
		// 引入缓存数据
		String bankAccount = mCache.getAsString(BaseApp.UserId + "bankAccount");
		// 判断缓存数据是否存在

		if (bankAccount == null || bankAccount.equals("[]")) {
			// The server is asked only when no card list is cached or the cached list is "[]". The
			// raw "list" string replaces the cached entry before it is parsed, so later calls read
			// from the cache.
			String urlString = "http://m.logistics.example/shipments/shipmentsBankAccountApi/accountList?userCode="
					+ BaseApp.UserId;
			JsonObjectRequest objectRequest = new JsonObjectRequest(
					Request.Method.GET, urlString, null,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								String banner = response.getString("list");
								mCache.remove(BaseApp.UserId + "bankAccount");
								mCache.put(BaseApp.UserId + "bankAccount",
										banner);
								if (!StringUtil.isEmpty(banner)) {
									cards = JSON.parseArray(banner,
											CommonBankModel.class);
									// After a card is added, the last parsed card is selected,
									// copied into the result fields and scrolled into view. For
									// example, with three cards checkedIndex becomes 2.
									if (m_selectLast) {
										m_selectLast = false;
										checkedIndex = cards.size() - 1;
										CommonBankModel card = cards
												.get(checkedIndex);
										accountname = card
												.getBankAccountOwner();
										accountnumber = card.getBankAccount();
										bank = card.getBankName();
										adapter.notifyDataSetChanged();
										lv_banklist.setSelection(checkedIndex);
									} else {
										adapter.notifyDataSetChanged();
									}
								}
							} catch (JSONException e) {
								// A response without "list" is only logged. cards and the visible
								// list stay as they were.
								e.printStackTrace();
							}
							
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// A network failure leaves cards unchanged and only shows a message.
							UiUtil.makeText(Ui_CollectionMoneyInfo.this, "获取银行卡列表失败，请检查网络！",
									Toast.LENGTH_LONG).show();
						}
					});
			mRequestQueue.add(objectRequest);
		} else {
			// Same parsing and last-card selection as the network path, but reading the cached
			// string.
			if (!StringUtil.isEmpty(bankAccount)) {
				cards = JSON.parseArray(bankAccount, CommonBankModel.class);
				if (m_selectLast) {
					m_selectLast = false;
					checkedIndex = cards.size() - 1;
					CommonBankModel card = cards.get(checkedIndex);
					accountname = card.getBankAccountOwner();
					accountnumber = card.getBankAccount();
					bank = card.getBankName();
					adapter.notifyDataSetChanged();
					lv_banklist.setSelection(checkedIndex);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	/**
	 * Row view references, looked up once per inflated row and stored as that row's tag.
	 */
	public static class ViewHolder {
		TextView bankCardNo;
		TextView carder;
		TextView bankName;
		LinearLayout lnt_radio;
		LinearLayout ll_background;
		RadioButton radioButton1;
	}

	private class mAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list, before any load has finished, shows as no rows.
			return (cards == null) ? 0 : cards.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final int index = position;
			ViewHolder viewHolder;
			// A row is inflated only when no recycled view is passed in. A recycled view reuses
			// the holder stored in its tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(Ui_CollectionMoneyInfo.this,
						R.layout.item_mybankcard, null);
				viewHolder.ll_background = (LinearLayout) convertView
						.findViewById(R.id.ll_background);
				viewHolder.bankCardNo = (TextView) convertView
						.findViewById(R.id.cardNo);
				viewHolder.carder = (TextView) convertView
						.findViewById(R.id.card_Name);
				viewHolder.bankName = (TextView) convertView
						.findViewById(R.id.bank_Name);
				viewHolder.lnt_radio = (LinearLayout) convertView
						.findViewById(R.id.lnt_radio);
				viewHolder.radioButton1 = (RadioButton) convertView
						.findViewById(R.id.radioButton1);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// When cards is null the row is returned without any text being set.
			if (cards != null) {
				String tip = "暂无";
				CommonBankModel card = cards.get(index);
				// A null entry still gets placeholder texts, so a recycled row never shows the
				// previous card.
				if (card != null) {
					viewHolder.bankCardNo.setText("银行卡号："
							+ StringUtil.toString(card.getBankAccount(), tip));
					viewHolder.carder.setText(StringUtil.toString("开户人:"
							+ card.getBankAccountOwner(), "0"));
					viewHolder.bankName.setText(StringUtil.toString("银行："
							+ card.getBankName(), tip));
				} else {
					viewHolder.bankCardNo.setText("银行卡号：");
					viewHolder.carder.setText("0");
					viewHolder.bankName.setText(tip);
				}
				viewHolder.lnt_radio.setVisibility(View.VISIBLE);
				// Not focusable, so the list row rather than the radio button receives the list's
				// item clicks.
				viewHolder.radioButton1.setFocusable(false);
				viewHolder.radioButton1.setId(position);
				// The radio state and background are set on every bind, because a recycled row may
				// still carry another position's state.
				if (position == checkedIndex) {
					viewHolder.radioButton1.setChecked(true);
					viewHolder.ll_background.setBackgroundColor(0xFF9ACD32);
				} else {
					viewHolder.radioButton1.setChecked(false);
					viewHolder.ll_background.setBackgroundColor(0xFFFFFFFF);
				}
			}
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded only when the returned result code is 10009. The m_selectLast flag
		// makes that load select the newest card.
		if (resultCode == 10009) {
			// a card was added: select the last one after reloading
			m_selectLast = true;
			getBankList();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the Volley queue's dispatchers before the activity is torn down.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		super.onDestroy();
	}

}
