/*
 * Carries one logistics order under snake_case property names, every value a String, through
 * getter and setter pairs that store and return exactly what they are given, without checks or
 * conversion. Field declarations are interleaved with the accessors rather than grouped, so the
 * full field set is spread through the class. Status, payment, delivery and flag values such as
 * is_return and is_checkout are text here, so callers compare or parse them themselves. The class
 * is Serializable but declares no serialVersionUID.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java computes one from the class's structure, so adding,
 * removing or renaming members changes it, and streams written with the earlier shape then fail to
 * deserialise.
 */
public class LogisticsOrderManager implements Serializable {
	private String order_code;
	private String cargo_code;// 货号
	private String short_order_code;
	private String shipment_sites_name;
	private String collection_pay;
	private String consignee_sites_name;
	private String collection_delivery;
	private String delivery_type;
	private String back_price;
	private String bank_account;
	private String consignee_sites;
	private String delivery_address;

    private String wait_notice;
	private String delivery_fee;
	private String insured_sum;
    private String insured_fee;
    private String transport_fee;
    /**
     * is_return is a String here while LogisticsManagerOrder.isReturn is an int, so copying
     * between the two needs an explicit parse or String.valueOf, and an unset value here is null
     * rather than 0.
     */
    private String is_return;

	/**
	 * Accessors may sit above their field because Java resolves field references inside method
	 * bodies regardless of where the field is declared.
	 */
	public String getCommon_remark() {
		return common_remark;
	}

	public void setCommon_remark(String common_remark) {
		this.common_remark = common_remark;
	}

	private String common_remark;
	public String getTrack_status() {
		return track_status;
	}

	public void setTrack_status(String track_status) {
		this.track_status = track_status;
	}

	private String track_status;
	public String getAccount_name() {
		return account_name;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}
	private String account_name;
	/**
	 * is_checkout and is_confirmed_site are String flags, so any yes or no meaning comes from
	 * callers comparing the text, and null means the value was never set.
	 */
	private String is_checkout;
	private String order_status;
	private String consignee_area;
	private String consignee_sites_address;
	private String consignee_sites_phone;

	public String getIs_checkout() {
		return is_checkout;
	}

	public void setIs_checkout(String is_checkout) {
		this.is_checkout = is_checkout;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getConsignee_area() {
		return consignee_area;
	}

	public void setConsignee_area(String consignee_area) {
		this.consignee_area = consignee_area;
	}

	private String is_confirmed_site;

	public String getIs_confirmed_site() {
		return is_confirmed_site;
	}

	public void setIs_confirmed_site(String is_confirmed_site) {
		this.is_confirmed_site = is_confirmed_site;
	}

	public String getIs_return() {
		return is_return;
	}

	public void setIs_return(String is_return) {
		this.is_return = is_return;
	}

	/**
	 * statusstr is stored apart from status, so updating one leaves the other unchanged, and code
	 * that changes the status has to set both if both are read later.
	 */
	public String getStatusstr() {
		return statusstr;
	}

	public void setStatusstr(String statusstr) {
		this.statusstr = statusstr;
	}

	private String statusstr;

	public String getTransport_fee() {
		return transport_fee;
	}

	public void setTransport_fee(String transport_fee) {
		this.transport_fee = transport_fee;
	}

	/**
	 * consignee_sites_area and consignee_area are distinct fields with separate accessors, and the
	 * class never copies one into the other.
	 */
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

	public String getWait_notice() {
		return wait_notice;
	}

	public void setWait_notice(String wait_notice) {
		this.wait_notice = wait_notice;
	}

	private String consignee_sites_area;
	/**
	 * Only this getter has a lower-case letter after get, so callers must use getinsured_sum while
	 * the setter is setInsured_sum, and renaming it breaks every caller that uses the current
	 * spelling.
	 */
	public String getinsured_sum() {
		return insured_sum;
	}

	public void setInsured_sum(String insured_sum) {
		this.insured_sum = insured_sum;
	}
	public String getInsured_fee() {
		return insured_fee;
	}

	public void setInsured_fee(String insured_fee) {
		this.insured_fee = insured_fee;
	}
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

	public String getConsignee_sites() {
		return consignee_sites;
	}

	public void setConsignee_sites(String consignee_sites) {
		this.consignee_sites = consignee_sites;
	}

	public String getBank_account() {
		return bank_account;
	}

	public void setBank_account(String bank_account) {
		this.bank_account = bank_account;
	}

	public String getBack_price() {
		return back_price;
	}

	public void setBack_price(String back_price) {
		this.back_price = back_price;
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

	/**
	 * track_code is held alongside order_code and short_order_code as a separate value, and none
	 * of the three is derived from another here.
	 */
	private String track_code;// 运单号

	public String getTrack_code() {
		return track_code;
	}

	public void setTrack_code(String track_code) {
		this.track_code = track_code;
	}

	public String getConsignee_sites_name() {
		return consignee_sites_name;
	}

	public void setConsignee_sites_name(String consignee_sites_name) {
		this.consignee_sites_name = consignee_sites_name;
	}

	public String getCollection_pay() {
		return collection_pay;
	}

	public void setCollection_pay(String collection_pay) {
		this.collection_pay = collection_pay;
	}

	public String getShipment_sites_name() {
		return shipment_sites_name;
	}

	public void setShipment_sites_name(String shipment_sites_name) {
		this.shipment_sites_name = shipment_sites_name;
	}

	public String getShort_order_code() {
		return short_order_code;
	}

	public void setShort_order_code(String short_order_code) {
		this.short_order_code = short_order_code;
	}

	public String getCargo_code() {
		return cargo_code;
	}

	public void setCargo_code(String cargo_code) {
		this.cargo_code = cargo_code;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getConsignee_phone() {
		return consignee_phone;
	}

	public void setConsignee_phone(String consignee_phone) {
		this.consignee_phone = consignee_phone;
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

	public String getShipments_name() {
		return shipments_name;
	}

	public void setShipments_name(String shipments_name) {
		this.shipments_name = shipments_name;
	}

	private String consignee_phone;// 收货人电话

	private String cargo_name;// 货物名称

	/**
	 * A String here, whereas LogisticsManagerOrder holds it as an Integer, so moving a value
	 * between them needs Integer.parseInt, which throws NumberFormatException on non-numeric text.
	 */
	private String difficult_thing_status;

	private String price;// 货款

	public String getConsignee_name() {
		return consignee_name;
	}

	public void setConsignee_name(String consignee_name) {
		this.consignee_name = consignee_name;
	}

	private String consignee_name;// 收货人名字

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	private String create_time;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String status;

	public String getCargo_number() {
		return cargo_number;
	}

	public void setCargo_number(String cargo_number) {
		this.cargo_number = cargo_number;
	}

	private String cargo_number;// 货物件数

	private String shipments_phone;// 发货人电话

	private String shipments_name;// 发货人

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	private String payment_type;// 付款方式

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	/**
	 * Like every other field, order_type starts as null and changes only through setOrder_type.
	 */
	private String order_type;
}
