/*
 * Holds one waybill's detail record as a flat set of text fields, each read and written through a
 * plain getter and setter pair with no checks, conversion or defaults, so every field is null
 * until its setter runs. Several values come as a code plus a text form, such as status with
 * statusStr and orderType with orderTypeStr, and the class never derives one from the other, so
 * whoever fills it must set both. toString prints every field for logging.
 */
package com.sollaro.kt56info.ui.model;

public class WayBillDetailmodel {
	/**
	 * backPrice, price, insuredFee and insuredSum are all kept as strings, so any sum or
	 * comparison needs the caller to parse them first and to decide what an empty or null value
	 * means.
	 */
	private String backPrice;
	private String code;
	private String cargoNumber;
	/**
	 * Spelled all lowercase, so its accessors are getCollectiondelivery and setCollectiondelivery,
	 * and bean-style tools see the property under that exact name.
	 */
	private String collectiondelivery;
	private String consigneeName;
	private String consigneePhone;
	/**
	 * Kept as plain text with no date parsing, so any sorting or time arithmetic must parse it
	 * first.
	 */
	private String createTime;
	private String orderCode;
	/**
	 * Set independently of orderType; nothing here keeps the two in step.
	 */
	private String orderTypeStr;
	private String paymentType;
	private String shipmentsname;
	private String shipmentsphone;
	/**
	 * Text counterpart of status; calling the setter of one leaves the other unchanged.
	 */
	private String statusStr;
	
	private String cargoName;
	/**
	 * Pairs with paymentType, not with a field named paymentTypeStr, unlike the other code and
	 * text pairs.
	 */
	private String paymentStr;
	private String insuredFee;
	/**
	 * A string rather than a boolean, as is waitNotice, so callers compare text; no allowed values
	 * are defined here.
	 */
	private String difficultThingStatus;
	private String waitNotice;
	private String consigneeArea;
	private String consigneeSites;
	/**
	 * Text counterpart of deliveryType, which is declared further down and set on its own.
	 */
	private String deliveryTypeStr;
	private String price;
	private String status;
	/**
	 * Held as one string; if several services are packed into it, splitting them is up to the
	 * caller.
	 */
	private String addService;
	private String insuredSum;
	private String orderType;
	private String shipmentArea;
	private String shipmentSites;
	private String deliveryType;
	/**
	 * Kept separately from orderCode; no code here relates the two.
	 */
	private String shortOrderCode;
	
	
	public String getAddService() {
		return addService;
	}
	/**
	 * Setters store the reference as given, so passing null clears the field and toString then
	 * prints the word null for it.
	 */
	public void setAddService(String addService) {
		this.addService = addService;
	}
	public String getBackPrice() {
		return backPrice;
	}
	public void setBackPrice(String backPrice) {
		this.backPrice = backPrice;
	}
	public String getCargoName() {
		return cargoName;
	}
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public String getCargoNumber() {
		return cargoNumber;
	}
	public void setCargoNumber(String cargoNumber) {
		this.cargoNumber = cargoNumber;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCollectiondelivery() {
		return collectiondelivery;
	}
	public void setCollectiondelivery(String collectiondelivery) {
		this.collectiondelivery = collectiondelivery;
	}
	public String getConsigneeArea() {
		return consigneeArea;
	}
	public void setConsigneeArea(String consigneeArea) {
		this.consigneeArea = consigneeArea;
	}
	public String getConsigneeName() {
		return consigneeName;
	}
	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}
	public String getConsigneePhone() {
		return consigneePhone;
	}
	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}
	public String getConsigneeSites() {
		return consigneeSites;
	}
	public void setConsigneeSites(String consigneeSites) {
		this.consigneeSites = consigneeSites;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getDeliveryType() {
		return deliveryType;
	}
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}
	public String getDeliveryTypeStr() {
		return deliveryTypeStr;
	}
	public void setDeliveryTypeStr(String deliveryTypeStr) {
		this.deliveryTypeStr = deliveryTypeStr;
	}
	public String getDifficultThingStatus() {
		return difficultThingStatus;
	}
	public void setDifficultThingStatus(String difficultThingStatus) {
		this.difficultThingStatus = difficultThingStatus;
	}
	public String getInsuredFee() {
		return insuredFee;
	}
	public void setInsuredFee(String insuredFee) {
		this.insuredFee = insuredFee;
	}
	public String getInsuredSum() {
		return insuredSum;
	}
	public void setInsuredSum(String insuredSum) {
		this.insuredSum = insuredSum;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getOrderTypeStr() {
		return orderTypeStr;
	}
	public void setOrderTypeStr(String orderTypeStr) {
		this.orderTypeStr = orderTypeStr;
	}
	public String getPaymentStr() {
		return paymentStr;
	}
	public void setPaymentStr(String paymentStr) {
		this.paymentStr = paymentStr;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getShipmentArea() {
		return shipmentArea;
	}
	public void setShipmentArea(String shipmentArea) {
		this.shipmentArea = shipmentArea;
	}
	public String getShipmentSites() {
		return shipmentSites;
	}
	public void setShipmentSites(String shipmentSites) {
		this.shipmentSites = shipmentSites;
	}
	public String getShipmentsname() {
		return shipmentsname;
	}
	public void setShipmentsname(String shipmentsname) {
		this.shipmentsname = shipmentsname;
	}
	public String getShipmentsphone() {
		return shipmentsphone;
	}
	public void setShipmentsphone(String shipmentsphone) {
		this.shipmentsphone = shipmentsphone;
	}
	public String getShortOrderCode() {
		return shortOrderCode;
	}
	public void setShortOrderCode(String shortOrderCode) {
		this.shortOrderCode = shortOrderCode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatusStr() {
		return statusStr;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	public String getWaitNotice() {
		return waitNotice;
	}
	public void setWaitNotice(String waitNotice) {
		this.waitNotice = waitNotice;
	}
	/**
	 * Fields appear in alphabetical order rather than declaration order; a new field has to be
	 * added to this string by hand to show up in log output.
	 */
	@Override
	public String toString() {
		return "WayBillDetailmodel [addService=" + addService + ", backPrice="
				+ backPrice + ", cargoName=" + cargoName + ", cargoNumber="
				+ cargoNumber + ", code=" + code + ", collectiondelivery="
				+ collectiondelivery + ", consigneeArea=" + consigneeArea
				+ ", consigneeName=" + consigneeName + ", consigneePhone="
				+ consigneePhone + ", consigneeSites=" + consigneeSites
				+ ", createTime=" + createTime + ", deliveryType="
				+ deliveryType + ", deliveryTypeStr=" + deliveryTypeStr
				+ ", difficultThingStatus=" + difficultThingStatus
				+ ", insuredFee=" + insuredFee + ", insuredSum=" + insuredSum
				+ ", orderCode=" + orderCode + ", orderType=" + orderType
				+ ", orderTypeStr=" + orderTypeStr + ", paymentStr="
				+ paymentStr + ", paymentType=" + paymentType + ", price="
				+ price + ", shipmentArea=" + shipmentArea
				+ ", shipmentSites=" + shipmentSites + ", shipmentsname="
				+ shipmentsname + ", shipmentsphone=" + shipmentsphone
				+ ", shortOrderCode=" + shortOrderCode + ", status=" + status
				+ ", statusStr=" + statusStr + ", waitNotice=" + waitNotice
				+ "]";
	}
}
