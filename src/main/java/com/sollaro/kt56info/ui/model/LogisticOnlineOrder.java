/*
 * Holds one intra-city freight order as a Serializable bean of String fields covering parties and
 * phones, sites, cargo details, fees and codes. Each field has a plain getter and setter that
 * store and return the value untouched. Nothing checks related fields against each other, such as
 * price against the fees. Money amounts, flags and timestamps are all text, so arithmetic or date
 * handling is left to whoever reads the order.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;

/***
 * 同城货运订单
 */
public class LogisticOnlineOrder implements Serializable {
	/**
	 * Serialization version id pinned to 1L. Changing it makes previously serialized orders
	 * unreadable, failing with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	//**账户名称
	private String account_name;
	//**收货点区域
	private String consignee_sites_area;
	//**收货点地址
	private String consignee_sites_address;
	//**收货点联系电话
	private String consignee_sites_phone;
	//**收货点id
	private String consignee_sites;
	//**银行账户
	private String bank_account;
	//**送货费
	private String delivery_fee;
	//**送货地址
	private String delivery_address;
	//**送货方式
	private String delivery_type;
	//**代收货款
	private String collection_delivery;
	//**收货点名称
	private String consignee_sites_name;
	/**
	 * remark is free text with no note of its own and no length or content check.
	 */
	private String remark;
	//**验证号
	private String verify_number;
	//**保价金总额
	private String insured_sum;
	//**短单号
	private String short_order_code;
	//**订单编号
	private String order_code;
	//**是否要退货
	private String is_return;
	//**货物名称
	private String cargo_name;
	//**复杂程度
	private String difficult_thing_status;
	//**是否预先通知
	private String wait_notice;
	//**寄件人
	private String shipments_name;
	//**货物编号
	private String cargo_number;
	//**实际到站点编码
	private String track_code;
	//**状态
	private String status;
	//**寄件点名称
	private String shipment_sites_name;
	//**代收货款
	private String collection_pay;
	//**保价费用
	private String insured_fee;
	//**货物类型
	private String cargo_code;

	//**收件人电话
	private String consignee_phone;
    //**寄件人电话
	private String shipments_phone;
    //**价格
	private String price;
	/**
	 * create_time is kept as text in whatever format it was set, and nothing here parses or orders
	 * it.
	 */
	private String create_time;
    //**寄件付款方式
	private String payment_type;
	// **订单类型
	private String order_type;
	/**
	 * Accessor pairs follow the snake_case field names, e.g. getAccount_name/setAccount_name, so
	 * the derived property names keep the underscores.
	 */
	public String getAccount_name() {
		return account_name;
	}
	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}
	public String getConsignee_sites_area() {
		return consignee_sites_area;
	}
	public void setConsignee_sites_area(String consignee_sites_area) {
		this.consignee_sites_area = consignee_sites_area;
	}
	public String getConsignee_sites_address() {
		return consignee_sites_address;
	}
	public void setConsignee_sites_address(String consignee_sites_address) {
		this.consignee_sites_address = consignee_sites_address;
	}
	public String getConsignee_sites_phone() {
		return consignee_sites_phone;
	}
	public void setConsignee_sites_phone(String consignee_sites_phone) {
		this.consignee_sites_phone = consignee_sites_phone;
	}
	public String getConsignee_sites() {
		return consignee_sites;
	}
	public void setConsignee_sites(String consignee_sites) {
		this.consignee_sites = consignee_sites;
	}
	/**
	 * The bank account is stored as plain text and returned as is.
	 */
	public String getBank_account() {
		return bank_account;
	}
	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}
	/**
	 * delivery_fee, insured_sum, insured_fee and price are separate strings, and none is computed
	 * from another. A total must be parsed and added by the caller, e.g. "12.5" and "3" give 15.5
	 * after Double.parseDouble.
	 */
	public String getDelivery_fee() {
		return delivery_fee;
	}
	public void setDelivery_fee(String delivery_fee) {
		this.delivery_fee = delivery_fee;
	}
	public String getDelivery_address() {
		return delivery_address;
	}
	public void setDelivery_address(String delivery_address) {
		this.delivery_address = delivery_address;
	}
	public String getDelivery_type() {
		return delivery_type;
	}
	public void setDelivery_type(String delivery_type) {
		this.delivery_type = delivery_type;
	}
	/**
	 * collection_delivery and collection_pay carry the same field note but are independent fields.
	 * Setting one leaves the other unchanged.
	 */
	public String getCollection_delivery() {
		return collection_delivery;
	}
	public void setCollection_delivery(String collection_delivery) {
		this.collection_delivery = collection_delivery;
	}
	public String getConsignee_sites_name() {
		return consignee_sites_name;
	}
	public void setConsignee_sites_name(String consignee_sites_name) {
		this.consignee_sites_name = consignee_sites_name;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getVerify_number() {
		return verify_number;
	}
	public void setVerify_number(String verify_number) {
		this.verify_number = verify_number;
	}
	public String getInsured_sum() {
		return insured_sum;
	}
	public void setInsured_sum(String insured_sum) {
		this.insured_sum = insured_sum;
	}
	public String getShort_order_code() {
		return short_order_code;
	}
	public void setShort_order_code(String short_order_code) {
		this.short_order_code = short_order_code;
	}
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	/**
	 * is_return and wait_notice are flags held as strings, so their true/false encoding is
	 * whatever the caller sets.
	 */
	public String getIs_return() {
		return is_return;
	}
	public void setIs_return(String is_return) {
		this.is_return = is_return;
	}
	public String getCargo_name() {
		return cargo_name;
	}
	public void setCargo_name(String cargo_name) {
		this.cargo_name = cargo_name;
	}
	public String getDifficult_thing_status() {
		return difficult_thing_status;
	}
	public void setDifficult_thing_status(String difficult_thing_status) {
		this.difficult_thing_status = difficult_thing_status;
	}
	public String getWait_notice() {
		return wait_notice;
	}
	public void setWait_notice(String wait_notice) {
		this.wait_notice = wait_notice;
	}
	public String getShipments_name() {
		return shipments_name;
	}
	public void setShipments_name(String shipments_name) {
		this.shipments_name = shipments_name;
	}
	/**
	 * Reads consignee_name, which is declared lower down after the create_time accessors. The
	 * forward reference is legal Java.
	 */
	public String getConsignee_name() {
		return consignee_name;
	}
	public void setConsignee_name(String consignee_name) {
		this.consignee_name = consignee_name;
	}
	public String getCargo_number() {
		return cargo_number;
	}
	public void setCargo_number(String cargo_number) {
		this.cargo_number = cargo_number;
	}
	/**
	 * The setter comes before its getter here, unlike the rest of the class. Declaration order has
	 * no effect.
	 */
	public void setTrack_code(String track_code) {
		this.track_code = track_code;
	}
	public String getTrack_code() {
		return track_code;
	}
	/**
	 * status is text with no transition rules, so any value may replace any other in any order.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getShipment_sites_name() {
		return shipment_sites_name;
	}
	public void setShipment_sites_name(String shipment_sites_name) {
		this.shipment_sites_name = shipment_sites_name;
	}
	public String getCollection_pay() {
		return collection_pay;
	}
	public void setCollection_pay(String collection_pay) {
		this.collection_pay = collection_pay;
	}
	public String getInsured_fee() {
		return insured_fee;
	}
	public void setInsured_fee(String insured_fee) {
		this.insured_fee = insured_fee;
	}
	public String getCargo_code() {
		return cargo_code;
	}
	public void setCargo_code(String cargo_code) {
		this.cargo_code = cargo_code;
	}
	/**
	 * consignee_phone and shipments_phone are separate from consignee_sites_phone. The site's
	 * number and each person's number are stored and read independently.
	 */
	public String getConsignee_phone() {
		return consignee_phone;
	}
	public void setConsignee_phone(String consignee_phone) {
		this.consignee_phone = consignee_phone;
	}
	public String getShipments_phone() {
		return shipments_phone;
	}
	public void setShipments_phone(String shipments_phone) {
		this.shipments_phone = shipments_phone;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	//**收件人
	private String consignee_name;
	/**
	 * payment_type and order_type are codes stored as text, and this class defines no set of
	 * allowed values.
	 */
	public String getPayment_type() {
		return payment_type;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	public String getOrder_type() {
		return order_type;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

}
