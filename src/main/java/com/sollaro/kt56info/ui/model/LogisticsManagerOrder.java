/*
 * Holds one logistics order as a flat set of camel-case properties, each read and written through
 * a plain getter and setter pair with no validation, conversion or defaults beyond Java's own, so
 * null is accepted and returned unchanged for every property except the primitive isReturn.
 * Amounts, counts, codes and times are all kept as text, so any arithmetic, parsing or formatting
 * happens in whatever code fills or reads the object. Coded values sit beside separate text
 * fields, such as status and statusStr, and nothing in the class keeps a pair in step, so each
 * must be set on its own. The class is Serializable with an explicit version number.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;

/**
 * Serializable lets instances be written as a byte stream by default Java serialization, and since
 * no field is transient every value, including accountName and bankAccount, goes into that stream.
 */
public class LogisticsManagerOrder implements Serializable{
	
	/**
	 * Declared explicitly so the stream version does not shift when members are added or
	 * reordered; a stream whose version differs from this value is rejected on reading.
	 */
	private static final long serialVersionUID = 1L;
     private String orderCode;
     /**
      * Money fields here, such as price, insuredSum, insuredFee, deliveryFee, collectionPay and
      * backPrice, are Strings, so a value like "12.50" is stored exactly as given, with no
      * rounding and no check that it is numeric.
      */
     private String price;
     private String shortOrderCode;
     private String code;
     private String cargoNumber;
     private String cargoName;
     private String shipmentSites;
     private String consigneeSites;
     /**
      * Boxed Integer, so unlike isReturn it is null until set, and a caller that unboxes
      * getDifficultThingStatus() into an int would then get a NullPointerException.
      */
     private Integer difficultThingStatus;
     private String consigneeName;
     private String consigneePhone;
     private String paymentType;
     private String status;
     /**
      * Kept as a String, so its format is whatever the caller of the setter supplied; nothing here
      * parses, validates or orders dates.
      */
     private String createTime;
     private String orderType;
     /**
      * orderTypeStr, like deliveryTypeStr, paymentStr and statusStr, is set independently of its
      * coded counterpart, so calling setOrderType leaves orderTypeStr holding its previous value.
      */
     private String orderTypeStr;
     private String waitNotice;
     private String insuredSum;
     private String insuredFee;
     private String deliveryType;
     private String deliveryTypeStr;
     private String paymentStr;
     private String consigneeArea;
     private String shipmentArea;
     private String statusStr;
     private String shipmentsPhone;
     private String shipmentsname;
     private String consigneeSitesName;
     private String shipmentSitesName;
     private String collectionPay;
     private String deliveryAddress;
     private String deliveryFee;
     private String accountName;
     private String bankAccount;
     private String consigneeSitesCode;
     private String shipmentSitesCode;
     /**
      * Primitive int, so a new object reports 0 until setIsReturn is called, and an unset value
      * cannot be told apart from an explicit 0.
      */
     private int isReturn;
	/**
	 * The name is all lower case after the first word, so its accessors are getCollectiondelivery
	 * and setCollectiondelivery rather than a camel-case form.
	 */
	private String collectiondelivery;
	private String backPrice;
	private String addService;
	private String trackOrder;
	public String getShipmentSitesName() {
		return shipmentSitesName;
	}
	public void setShipmentSitesName(String shipmentSitesName) {
		this.shipmentSitesName = shipmentSitesName;
	}
	public String getTrackOrder() {
		return trackOrder;
	}
	public void setTrackOrder(String trackOrder) {
		this.trackOrder = trackOrder;
	}
	public String getAddService() {
		return addService;
	}
	public void setAddService(String addService) {
		this.addService = addService;
	}
	public String getBackPrice() {
		return backPrice;
	}
	public void setBackPrice(String backPrice) {
		this.backPrice = backPrice;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getShortOrderCode() {
		return shortOrderCode;
	}
	public void setShortOrderCode(String shortOrderCode) {
		this.shortOrderCode = shortOrderCode;
	}
	public String getCollectiondelivery() {
		return collectiondelivery;
	}
	public String getDeliveryType() {
		return deliveryType;
	}
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}
	public void setCollectiondelivery(String collectiondelivery) {
		this.collectiondelivery = collectiondelivery;
	}
	public String getPaymentStr() {
		return paymentStr;
	}
	public void setPaymentStr(String paymentStr) {
		this.paymentStr = paymentStr;
	}
	public String getShipmentsPhone() {
		return shipmentsPhone;
	}
	public void setShipmentsPhone(String shipmentsPhone) {
		this.shipmentsPhone = shipmentsPhone;
	}
	public String getConsigneeSitesName() {
		return consigneeSitesName;
	}
	public void setConsigneeSitesName(String consigneeSitesName) {
		this.consigneeSitesName = consigneeSitesName;
	}
	public String getShipmentsname() {
		return shipmentsname;
	}
	/**
	 * getShipmentsname and getshipmentsname both return the same shipmentsname field, and the
	 * single setter below writes it, so either getter sees the latest value.
	 */
	public String getshipmentsname() {
		return shipmentsname;
	}
	public void setShipmentsname(String shipmentsname) {
		this.shipmentsname = shipmentsname;
	}
	public String getStatusStr() {
		return statusStr;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCargoName() {
		return cargoName;
	}
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public String getShipmentSites() {
		return shipmentSites;
	}
	public void setShipmentSites(String shipmentSites) {
		this.shipmentSites = shipmentSites;
	}
	public String getConsigneeSites() {
		return consigneeSites;
	}
	public void setConsigneeSites(String consigneeSites) {
		this.consigneeSites = consigneeSites;
	}
	public String getCargoNumber() {
		return cargoNumber;
	}
	public void setCargoNumber(String cargoNumber) {
		this.cargoNumber = cargoNumber;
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
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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
	public String getWaitNotice() {
		return waitNotice;
	}
	public void setWaitNotice(String waitNotice) {
		this.waitNotice = waitNotice;
	}
	public Integer getDifficultThingStatus() {
		return difficultThingStatus;
	}
	public void setDifficultThingStatus(Integer difficultThingStatus) {
		this.difficultThingStatus = difficultThingStatus;
	}
	public String getInsuredSum() {
		return insuredSum;
	}
	public void setInsuredSum(String insuredSum) {
		this.insuredSum = insuredSum;
	}
	public String getInsuredFee() {
		return insuredFee;
	}
	public void setInsuredFee(String insuredFee) {
		this.insuredFee = insuredFee;
	}
	public String getDeliveryTypeStr() {
		return deliveryTypeStr;
	}
	public void setDeliveryTypeStr(String deliveryTypeStr) {
		this.deliveryTypeStr = deliveryTypeStr;
	}
	public String getShipmentArea() {
		return shipmentArea;
	}
	public void setShipmentArea(String shipmentArea) {
		this.shipmentArea = shipmentArea;
	}
	public String getConsigneeArea() {
		return consigneeArea;
	}
	public void setConsigneeArea(String consigneeArea) {
		this.consigneeArea = consigneeArea;
	}
	public int getIsReturn() {
		return isReturn;
	}
	public void setIsReturn(int isReturn) {
		this.isReturn = isReturn;
	}
	public String getConsigneeSitesCode() {
		return consigneeSitesCode;
	}
	public void setConsigneeSitesCode(String consigneeSitesCode) {
		this.consigneeSitesCode = consigneeSitesCode;
	}
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getDeliveryFee() {
		return deliveryFee;
	}
	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}
	public String getDeliveryAddress() {
		return deliveryAddress;
	}
	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}
	public String getCollectionPay() {
		return collectionPay;
	}
	public void setCollectionPay(String collectionPay) {
		this.collectionPay = collectionPay;
	}
	public String getShipmentSitesCode() {
		return shipmentSitesCode;
	}
	public void setShipmentSitesCode(String shipmentSitesCode) {
		this.shipmentSitesCode = shipmentSitesCode;
	}

}
