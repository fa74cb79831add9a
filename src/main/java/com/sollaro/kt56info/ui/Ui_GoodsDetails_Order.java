/*
 * Shows a read-only detail screen for one cargo delivery entity passed in the launching intent,
 * and fills its views from that entity in updateView. The right title button opens
 * Ui_goodsInfo_Order with the entity and site code under request code 10004. When that screen
 * returns result code 10004, the returned entity replaces the held one and the views are filled
 * again. The left title button hands the current entity back to the caller and finishes, so
 * changes made in the editor travel back up.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.CargoLittleDeliveryEntity;
import com.sollaro.kt56info.util.StringUtil;

/**
 * 类描述：订单详情
 */
public class Ui_GoodsDetails_Order extends BaseUi {

	private MyCommonTitle title; // 标题管理

	/**
	 * Read from the intent in initData and replaced in onActivityResult; when it is null,
	 * updateView leaves every view as laid out.
	 */
	private CargoLittleDeliveryEntity mCargoLittleDeliveryEntity;
	private LinearLayout llt_consignor; // 收货人布局
	private TextView aci_consignor_name_tv; // 收货人姓名
	private TextView aci_consignor_phone_tv; // 收货人电话
	private TextView aci_consignor_address_tv; // 收货人地址

	/**
	 * Hidden as soon as an entity with a non-empty consignee name is shown, when the consignee
	 * block takes its place.
	 */
	private TextView consignor_tv_temp;
	private TextView tv_goodname; // 货物名称
	private EditText edt_goodscount; // 数量
	private TextView tv_logisticsname; // 指定物流点
	private EditText edt_remarks; // 备注
	private TextView tv_collection_money; // 到付款
	private TextView tv_isadvance; // 是否垫资
	private TextView tv_settlementtype; // 结算类型

	private LinearLayout llt_bankinfo; // 和银行相关布局
	private TextView tv_bank; // 银行
	private TextView tv_bankOwn; // 银行户名
	private TextView tv_bankAccount; // 银行账号

	/**
	 * These three hold the entity's raw codes, copied in updateView, with empty strings for
	 * missing values; the "0"/"1" checks there pick labels from them.
	 */
	private String COLLECTION_DELIVERY = ""; // 到付款
	private String COLLECTION_PAY = ""; // 付款类型
	private String IS_ADVANCE = ""; // 是否垫资
	/**
	 * Only passed through: read from the incoming intent and forwarded unchanged to the editor
	 * screen.
	 */
	private String leave_sites_code;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_goodsdetails_order);
		// Order matters: the listeners need the title view found first, and initData fills views
		// that initViews must already have looked up.
		initViews();
		initEvent();
		initData();
	}

	private void initViews() {
		title = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		consignor_tv_temp = (TextView) findViewById(R.id.consignor_tv_temp);
		llt_consignor = (LinearLayout) findViewById(R.id.llt_consignor);
		aci_consignor_name_tv = (TextView) findViewById(R.id.aci_consignor_name_tv);
		aci_consignor_phone_tv = (TextView) findViewById(R.id.aci_consignor_phone_tv);
		aci_consignor_address_tv = (TextView) findViewById(R.id.aci_consignor_address_tv);
		tv_goodname = (TextView) findViewById(R.id.tv_goodname);
		tv_logisticsname = (TextView) findViewById(R.id.tv_logisticsname);
		edt_goodscount = (EditText) findViewById(R.id.edt_goodscount);
		edt_remarks = (EditText) findViewById(R.id.edt_remarks);
		tv_collection_money = (TextView) findViewById(R.id.tv_collection_money);
		tv_isadvance = (TextView) findViewById(R.id.tv_isadvance);
		tv_settlementtype = (TextView) findViewById(R.id.tv_settlementtype);
		llt_bankinfo = (LinearLayout) findViewById(R.id.llt_bankinfo);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		tv_bankOwn = (TextView) findViewById(R.id.tv_bankOwn);
		tv_bankAccount = (TextView) findViewById(R.id.tv_bankAccount);
	}

	private void initEvent() {
		// 编辑
		title.setRightBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(Ui_GoodsDetails_Order.this,
						Ui_goodsInfo_Order.class);
				Bundle bundle = new Bundle();
				// The same extra key is used on every path, into the editor, back from it, and
				// back to this screen's caller, so all of them must agree on it.
				bundle.putSerializable("CargoLittlePlaceOrderEntity", mCargoLittleDeliveryEntity);
				intent.putExtra("sitesCode", leave_sites_code);
				intent.putExtras(bundle);
				// 10004 is the value onActivityResult compares with resultCode, not requestCode.
				startActivityForResult(intent, 10004);
			}
		});

		// 头标题左侧点击事件
		title.setLisener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("CargoLittlePlaceOrderEntity", mCargoLittleDeliveryEntity);
				intent.putExtras(bundle);
				// Passes back the entity as it is now, including any edits returned from the
				// editor, with the same 10004 code.
				setResult(10004, intent);
				finish();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
	}

	private void initData() {
		// TYPE_NULL keeps the soft keyboard from editing these fields, so they only display
		// values; changes go through the editor screen.
		edt_goodscount.setInputType(InputType.TYPE_NULL);
		title.setTitle("订单详情");
		title.setRightBtnText("编辑");
		title.setRightBtnVisible(true);
		edt_remarks.setInputType(InputType.TYPE_NULL);
		leave_sites_code = getIntent().getStringExtra("sitesCode");
		mCargoLittleDeliveryEntity = (CargoLittleDeliveryEntity) getIntent().getSerializableExtra(
				"CargoLittlePlaceOrderEntity");
		updateView();
	}

	/**
	 * 更新界面
	 */
	private void updateView() {
		if (null != mCargoLittleDeliveryEntity) {
			// The consignee block is filled only when a name is present; phone and area are shown
			// as given, even if empty.
			if (!StringUtil.isEmpty(mCargoLittleDeliveryEntity
					.getConsigneeName())) {
				llt_consignor.setVisibility(View.VISIBLE);
				consignor_tv_temp.setVisibility(View.GONE);
				aci_consignor_name_tv.setText(mCargoLittleDeliveryEntity
						.getConsigneeName());
				aci_consignor_phone_tv.setText(mCargoLittleDeliveryEntity
						.getConsigneePhone());
				aci_consignor_address_tv.setText(mCargoLittleDeliveryEntity
						.getConsigneeArea());
			}
			tv_goodname.setText(StringUtil.isEmpty(mCargoLittleDeliveryEntity.getCargoName()) ? ""
							: mCargoLittleDeliveryEntity.getCargoName());

			edt_goodscount.setText(StringUtil.isEmpty(String.valueOf(mCargoLittleDeliveryEntity.getCargoNumber()))?"":String.valueOf(mCargoLittleDeliveryEntity.getCargoNumber()));

			tv_logisticsname.setText(mCargoLittleDeliveryEntity.getDesignatedSiteInfo());
			edt_remarks.setText(mCargoLittleDeliveryEntity.getRemark());

			COLLECTION_PAY = StringUtil.isEmpty(mCargoLittleDeliveryEntity
					.getCollectionPay()) ? "" : mCargoLittleDeliveryEntity
					.getCollectionPay();
			COLLECTION_DELIVERY = StringUtil.isEmpty(mCargoLittleDeliveryEntity
					.getCollectionDelivery()) ? ""
					: mCargoLittleDeliveryEntity.getCollectionDelivery();
			IS_ADVANCE = StringUtil.isEmpty(String
					.valueOf(mCargoLittleDeliveryEntity.getIsAdvance())) ? ""
					: String.valueOf(mCargoLittleDeliveryEntity.getIsAdvance());
			// 付款类型
			String payType = "";
			// "0" gives cash with the bank block hidden; "1" shows the bank block with bank,
			// account and holder; any other value hides the bank block and leaves the settlement
			// type blank.
			if (!StringUtil.isEmpty(COLLECTION_PAY)
					&& "0".equals(COLLECTION_PAY)) {
				llt_bankinfo.setVisibility(View.GONE);
				payType = "现金";
			} else if (!StringUtil.isEmpty(COLLECTION_PAY)
					&& "1".equals(COLLECTION_PAY)) {
				llt_bankinfo.setVisibility(View.VISIBLE);
				tv_bank.setText(StringUtil.isEmpty(mCargoLittleDeliveryEntity.getBank()) ? "": mCargoLittleDeliveryEntity.getBank());

				tv_bankAccount.setText(StringUtil.isEmpty(mCargoLittleDeliveryEntity
								.getBankAccount()) ? ""
								: mCargoLittleDeliveryEntity.getBankAccount());

				tv_bankOwn.setText(StringUtil.isEmpty(mCargoLittleDeliveryEntity
								.getAccountName()) ? ""
								: mCargoLittleDeliveryEntity.getAccountName());
				payType = "打卡";
			} else {
				llt_bankinfo.setVisibility(View.GONE);
			}
			String isAdvance = "";
			// Only "1" gives "是"; "0", empty or any other value gives "否".
			if (!StringUtil.isEmpty(IS_ADVANCE) && "0".equals(IS_ADVANCE)) {
				isAdvance = "否";
			} else if (!StringUtil.isEmpty(IS_ADVANCE)
					&& "1".equals(IS_ADVANCE)) {
				isAdvance = "是";
			} else {
				isAdvance = "否";
			}
			// The collection amount is shown as the raw string, or as empty when it was missing.
			tv_collection_money.setText(COLLECTION_DELIVERY);
			tv_isadvance.setText(isAdvance);
			tv_settlementtype.setText(payType);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 10004) {
			// Only result code 10004 is handled, whatever the request code; the returned intent
			// must carry the entity under the shared key.
			mCargoLittleDeliveryEntity = (CargoLittleDeliveryEntity)data.getSerializableExtra("CargoLittlePlaceOrderEntity");
			updateView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
