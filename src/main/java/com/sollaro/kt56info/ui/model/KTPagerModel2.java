/*
 * Holds one cargo order row as String fields with getters and setters, covering cargo, order
 * codes, sending and receiving sites, time, payment, status and a comment flag. The class is
 * Serializable, so an instance can be written whole through Java object streams, and every field
 * is a String, which is itself serializable. Values are stored and returned unchanged, with no
 * checks or links between fields.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or changing fields changes it, and data written before such a change then fails to
 * deserialize with InvalidClassException.
 */
public class KTPagerModel2 implements Serializable{

	//卡车 个人车主货物 列表状态
	private String cargo_code;//货物编号
	private String cargo_name;//货物名称
	private String cargo_number;//货物件数
	private String order_code;//订单号
	private String short_order_code;//短订单号
	private String shipment_sites;//发货站
	private String shipment_sites_name;//发货方所在站点名称
	private String shipment_sites_phone;//发货方所在站点号码
	private String consignarea;//到达地
	private String shipments_sites;//发货方
	private String shiparea;
	private String consignee_sites;//到货站
	private String consignee_sites_name;//收货方所在站点名称
	private String createtime;
	private String payment_type;
	private String status;//订单状态
	/**
	 * statusstr is kept beside status and set separately; changing status does not update it, so
	 * code that fills one must fill the other for them to agree.
	 */
	private String statusstr;
	/**
	 * The comment flag is text, not boolean, so callers compare it against whatever string was
	 * stored.
	 */
	private String isComment;//是否评论
	private String shipment_sites_logistics_name;//发货物流商名称
	/**
	 * Each getter returns the stored reference and each setter overwrites it, accepting null; none
	 * of them trims or validates.
	 */
	public String getStatusstr() {
		return statusstr;
	}
	public void setStatusstr(String statusstr) {
		this.statusstr = statusstr;
	}
	public String getShipment_sites_logistics_name() {
		return shipment_sites_logistics_name;
	}
	public void setShipment_sites_logistics_name(
			String shipment_sites_logistics_name) {
		this.shipment_sites_logistics_name = shipment_sites_logistics_name;
	}
	public String getShiparea() {
		return shiparea;
	}
	public void setShiparea(String shiparea) {
		this.shiparea = shiparea;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getConsignee_sites() {
		return consignee_sites;
	}
	public void setConsignee_sites(String consignee_sites) {
		this.consignee_sites = consignee_sites;
	}
	public String getConsignee_sites_name() {
		return consignee_sites_name;
	}
	public void setConsignee_sites_name(String consignee_sites_name) {
		this.consignee_sites_name = consignee_sites_name;
	}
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
	public String getConsignarea() {
		return consignarea;
	}
	public void setConsignarea(String consignarea) {
		this.consignarea = consignarea;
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
	public String getCargo_number() {
		return cargo_number;
	}
	public void setCargo_number(String cargo_number) {
		this.cargo_number = cargo_number;
	}
	public String getPayment_type() {
		return payment_type;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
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
	public String getShipments_sites() {
		return shipments_sites;
	}
	public void setShipments_sites(String shipments_sites) {
		this.shipments_sites = shipments_sites;
	}
	
	public String getShipment_sites_phone() {
		return shipment_sites_phone;
	}
	public void setShipment_sites_phone(String shipment_sites_phone) {
		this.shipment_sites_phone = shipment_sites_phone;
	}
	public String getShipment_sites() {
		return shipment_sites;
	}
	public void setShipment_sites(String shipment_sites) {
		this.shipment_sites = shipment_sites;
	}
	public String getIsComment() {
		return isComment;
	}
	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}
	
	
}
