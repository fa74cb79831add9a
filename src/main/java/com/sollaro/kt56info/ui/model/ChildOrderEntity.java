/*
 * Holds one child order as a flat set of text fields, each reached through its own getter and
 * setter pair, and can be written with Java serialization. Every field is a String, including
 * amounts, counts, flags and times, and no method parses, validates or links one field to another.
 * A new instance has every field null until a setter runs, and any conversion is left to the code
 * that reads the values.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;

public class ChildOrderEntity implements Serializable {

	/**
	 * Fixing the serialization id at 1 keeps it unchanged when members are added or removed, so
	 * the JVM still accepts older serialized copies instead of throwing InvalidClassException;
	 * changing this number makes every earlier copy fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The money fields (price, delivery_fee, collection_pay, back_price and this total) are
	 * separate Strings. Nothing sums them or checks that the total matches the others, so a caller
	 * doing arithmetic must parse them and handle null or non-numeric text itself.
	 */
	private String income_total;//订单总金额
	private String delivery_type;//运输方式
	private  String collection_delivery;//回单

	private String remark;//备注
	private String receive_address;//回单地址
	private String short_order_code; //子订单号
	/**
	 * The is_* fields are text rather than booleans and are stored exactly as given. Comparisons
	 * must use the same spelling the producer used, and a null stays null.
	 */
	private String is_advance; //代垫款 //否，是
	private String is_fee_get;//运费是否足额
	private String is_return;//是否回单

	/**
	 * Only a code is kept for the parent order and the class holds no reference to a parent
	 * object, so any link between a child and its parent rests on matching this String.
	 */
	private String order_code;//订货单号,相当于父订单号
	private String cargo_name;//货品名称
	private String wait_notice; //待通知

	private String shipment_sites_code; //发货网点编码
	private String shipments_name;//发货人
	private String consignee_name;//收货人
	private String is_fee_turn; //到付现结

	private String delivery_fee_type; //派送方式
	private String bank; //银行信息
	private String designated_site_info; //街道编码

	/**
	 * The count is stored as text, e.g. "3" rather than 3, so it must be parsed before use.
	 */
	private String cargo_number; //货品数量总件数
	private String bank_account; //银行卡号
	private String is_confirmed_site; //网点是否确定

	private String is_arrive; //是否到达目标站
	private  String delivery_address; //派送地址
	private String shipment_sites_name;  //发货网点名称

	private String cargo_id; //货品Id
	private String collection_pay;//代收款
	private String consignee_area;//区域

	private String cargo_code; //货品编码
	private String consignee_phone; //收货人联系电话
	private String back_price;//返款金额

	private String account_name; //账户名
	private String user_name;//用户名
	private  String shipments_phone;//发货人联系电话

	private String is_deleted;//是否删除
	private String price;//订单金额
	private String user_phone;//手机号

	/**
	 * The time is kept as an unparsed String; the class imposes no format or time zone.
	 */
	private String create_time;//创建时间
	private String delivery_fee; //运费
	private String payment_type; //付款方式

	/**
	 * Returns the stored reference unchanged, or null if setIncome_total was never called; every
	 * getter below behaves the same way.
	 */
	public String getIncome_total() {
		return income_total;
	}
	/**
	 * Setters assign without trimming or checks, so an empty string and null stay distinct, and a
	 * later call simply overwrites the earlier value.
	 */
	public void setIncome_total(String income_total) {
		this.income_total = income_total;
	}
	public String getDelivery_type() {
		return delivery_type;
	}
	public void setDelivery_type(String delivery_type) {
		this.delivery_type = delivery_type;
	}
	public String getCollection_delivery() {
		return collection_delivery;
	}
	public void setCollection_delivery(String collection_delivery) {
		this.collection_delivery = collection_delivery;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getReceive_address() {
		return receive_address;
	}
	public void setReceive_address(String receive_address) {
		this.receive_address = receive_address;
	}

	public String getShort_order_code() {
		return short_order_code;
	}

	public void setShort_order_code(String short_order_code) {
		this.short_order_code = short_order_code;
	}

	public String getIs_advance() {
		return is_advance;
	}

	public void setIs_advance(String is_advance) {
		this.is_advance = is_advance;
	}

	public String getIs_fee_get() {
		return is_fee_get;
	}

	public void setIs_fee_get(String is_fee_get) {
		this.is_fee_get = is_fee_get;
	}

	public String getIs_return() {
		return is_return;
	}

	public void setIs_return(String is_return) {
		this.is_return = is_return;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getCargo_name() {
		return cargo_name;
	}

	public void setCargo_name(String cargo_name) {
		this.cargo_name = cargo_name;
	}

	public String getWait_notice() {
		return wait_notice;
	}

	public void setWait_notice(String wait_notice) {
		this.wait_notice = wait_notice;
	}

	public String getShipment_sites_code() {
		return shipment_sites_code;
	}

	public void setShipment_sites_code(String shipment_sites_code) {
		this.shipment_sites_code = shipment_sites_code;
	}

	public String getShipments_name() {
		return shipments_name;
	}

	public void setShipments_name(String shipments_name) {
		this.shipments_name = shipments_name;
	}

	public String getConsignee_name() {
		return consignee_name;
	}

	public void setConsignee_name(String consignee_name) {
		this.consignee_name = consignee_name;
	}

	public String getIs_fee_turn() {
		return is_fee_turn;
	}

	public void setIs_fee_turn(String is_fee_turn) {
		this.is_fee_turn = is_fee_turn;
	}

	public String getDelivery_fee_type() {
		return delivery_fee_type;
	}

	public void setDelivery_fee_type(String delivery_fee_type) {
		this.delivery_fee_type = delivery_fee_type;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getDesignated_site_info() {
		return designated_site_info;
	}

	public void setDesignated_site_info(String designated_site_info) {
		this.designated_site_info = designated_site_info;
	}

	public String getCargo_number() {
		return cargo_number;
	}

	public void setCargo_number(String cargo_number) {
		this.cargo_number = cargo_number;
	}

	/**
	 * The account number, bank and account_name are set one by one and nothing keeps the three
	 * consistent, so a caller that changes one must update the others.
	 */
	public String getBank_account() {
		return bank_account;
	}

	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}

	public String getIs_confirmed_site() {
		return is_confirmed_site;
	}

	public void setIs_confirmed_site(String is_confirmed_site) {
		this.is_confirmed_site = is_confirmed_site;
	}

	public String getIs_arrive() {
		return is_arrive;
	}

	public void setIs_arrive(String is_arrive) {
		this.is_arrive = is_arrive;
	}

	public String getDelivery_address() {
		return delivery_address;
	}

	public void setDelivery_address(String delivery_address) {
		this.delivery_address = delivery_address;
	}

	public String getShipment_sites_name() {
		return shipment_sites_name;
	}

	public void setShipment_sites_name(String shipment_sites_name) {
		this.shipment_sites_name = shipment_sites_name;
	}

	public String getCargo_id() {
		return cargo_id;
	}

	public void setCargo_id(String cargo_id) {
		this.cargo_id = cargo_id;
	}

	public String getCollection_pay() {
		return collection_pay;
	}
	public void setCollection_pay(String collection_pay) {
		this.collection_pay = collection_pay;
	}
	public String getConsignee_area() {
		return consignee_area;
	}
	public void setConsignee_area(String consignee_area) {
		this.consignee_area = consignee_area;
	}
	public String getCargo_code() {
		return cargo_code;
	}
	public void setCargo_code(String cargo_code) {
		this.cargo_code = cargo_code;
	}
	public String getConsignee_phone() {
		return consignee_phone;
	}
	public void setConsignee_phone(String consignee_phone) {
		this.consignee_phone = consignee_phone;
	}
	public String getBack_price() {
		return back_price;
	}
	public void setBack_price(String back_price) {
		this.back_price = back_price;
	}
	public String getAccount_name() {
		return account_name;
	}
	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getShipments_phone() {
		return shipments_phone;
	}

	public void setShipments_phone(String shipments_phone) {
		this.shipments_phone = shipments_phone;
	}

	/**
	 * Deletion state is only this text field; setting it does not remove the object or clear any
	 * other field.
	 */
	public String getIs_deleted() {
		return is_deleted;
	}

	public void setIs_deleted(String is_deleted) {
		this.is_deleted = is_deleted;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getDelivery_fee() {
		return delivery_fee;
	}
	public void setDelivery_fee(String delivery_fee) {
		this.delivery_fee = delivery_fee;
	}
	/**
	 * The payment type and the is_fee_turn flag are separate fields, so changing one leaves the
	 * other as it was.
	 */
	public String getPayment_type() {
		return payment_type;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

}
