/*
 * Carries one delivery order record as mutable fields with getters and setters: sender and
 * consignee details, cargo, price and fee amounts, bank details, status flags and audit stamps.
 * Many fields start with defaults, so a freshly built object reads as an unconfirmed, non-advance,
 * not-returned, not-arrived order with zero amounts and a placeholder address and remark. Setters
 * store values as given without validation, so a caller can overwrite any default with null or an
 * out-of-range number.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;

public class CargoLittleDeliveryEntity implements Serializable{
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String code;
	private String orderCode;
	private String shortOrderCode;
	private String shipmentsName;
	private String shipmentsPhone;
	private String shipmentsSites;
	private String consigneeName;
	private String consigneePhone;
	private String consigneeArea;
	private String cargoName;
	/**
	 * Boxed Float starting at 0; setPrice accepts null, and a caller that then unboxes the
	 * getter's result gets a NullPointerException.
	 */
	private Float price = 0f;
	private Float backPrice = 0f;
	/**
	 * Primitive int, so it is 0 when unset and cannot hold null, unlike the boxed Integer fields
	 * further down.
	 */
	private int cargoNumber = 0;
	/**
	 * These flag-like fields are Strings defaulting to the text "0", so comparisons must be
	 * against the string "0", not the number 0.
	 */
	private String collectionDelivery = "0";
	private String collectionPay = "0";
	private String paymentType = "0";
	/**
	 * Defaults to the literal placeholder text shown rather than null, so a null check alone will
	 * not find an unset address; the placeholder has to be compared too.
	 */
	private String deliveryAddress = "暂无";
	private String deliveryType = "0";
	private String waitNotice = "0";
	/**
	 * The bank fields have no defaults and stay null until set.
	 */
	private String bank;
	private String bankNo;
	private String bankAccount;
	private String dotName;
	private String accountName;
	/**
	 * Public, so callers can write it directly and skip setIsConfirmedSite; the field and its
	 * getter always show the same value.
	 */
	public int isConfirmedSite = 0;//是否确认发货网点，默认为0
	/**
	 * Also public and also reachable through setIsAdvance; both routes write the same int.
	 */
	public int isAdvance = 0;//是否预订单，默认为0
	private String designatedSiteInfo;//指定网点信息
	private String placeOrderCode;//关联下单表的code
	
	private int isReturn = 0;//是否退货
	private int isDeleted = 0;//是否逻辑删除
	
	/**
	 * A primitive float defaulting to 0, while the type code next to it is a boxed Integer that
	 * may be set to null.
	 */
	private float deliveryFee = 0;//配送费
	private Integer deliveryFeeType = 0;//配送费类型
	
	/**
	 * Same placeholder default as deliveryAddress, so an unset remark is that text, not null.
	 */
	private String remark = "暂无";//备注,默认为暂无
	
	/**
	 * The three Integer flags start at 0 as their notes say, but the setters take any Integer,
	 * null included, so keeping them to 0 and 1 is left to callers.
	 */
	private Integer isFeeGet = 0;//中转费，是否已提，0未提，1已提

	private Integer isFeeTurn = 0;//中转费是否已中转，0未转，1已转
	
	private Integer isArrive = 0;//是否到达，0未到达，1已到达
	private String createCode;//创建人
	/**
	 * Times are kept as Strings; no format is parsed or checked here.
	 */
	private String createTime;//创建时间
	private String updateCode;//更新人
	private String updateTime;//更新时间
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getOrderCode() {
		return orderCode;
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
	public String getShipmentsName() {
		return shipmentsName;
	}
	public void setShipmentsName(String shipmentsName) {
		this.shipmentsName = shipmentsName;
	}
	public String getShipmentsPhone() {
		return shipmentsPhone;
	}
	public void setShipmentsPhone(String shipmentsPhone) {
		this.shipmentsPhone = shipmentsPhone;
	}
	public String getShipmentsSites() {
		return shipmentsSites;
	}
	public void setShipmentsSites(String shipmentsSites) {
		this.shipmentsSites = shipmentsSites;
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
	public String getConsigneeArea() {
		return consigneeArea;
	}
	public void setConsigneeArea(String consigneeArea) {
		this.consigneeArea = consigneeArea;
	}
	public String getCargoName() {
		return cargoName;
	}
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public Float getPrice() {
		return price;
	}
	public void setPrice(Float price) {
		this.price = price;
	}
	public Float getBackPrice() {
		return backPrice;
	}
	public void setBackPrice(Float backPrice) {
		this.backPrice = backPrice;
	}
	public int getCargoNumber() {
		return cargoNumber;
	}
	public void setCargoNumber(int cargoNumber) {
		this.cargoNumber = cargoNumber;
	}
	public String getCollectionDelivery() {
		return collectionDelivery;
	}
	public void setCollectionDelivery(String collectionDelivery) {
		this.collectionDelivery = collectionDelivery;
	}
	public String getCollectionPay() {
		return collectionPay;
	}
	public void setCollectionPay(String collectionPay) {
		this.collectionPay = collectionPay;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getDeliveryAddress() {
		return deliveryAddress;
	}
	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}
	public String getDeliveryType() {
		return deliveryType;
	}
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}
	public String getWaitNotice() {
		return waitNotice;
	}
	public void setWaitNotice(String waitNotice) {
		this.waitNotice = waitNotice;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getBankNo() {
		return bankNo;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	public String getDotName() {
		return dotName;
	}
	public void setDotName(String dotName) {
		this.dotName = dotName;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public int getIsConfirmedSite() {
		return isConfirmedSite;
	}
	public void setIsConfirmedSite(int isConfirmedSite) {
		this.isConfirmedSite = isConfirmedSite;
	}
	public int getIsReturn() {
		return isReturn;
	}
	public void setIsReturn(int isReturn) {
		this.isReturn = isReturn;
	}
	public int getIsDeleted() {
		return isDeleted;
	}
	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}
	/**
	 * Returns the primitive directly, so it can never yield null, unlike getPrice and
	 * getBackPrice.
	 */
	public float getDeliveryFee() {
		return deliveryFee;
	}
	public void setDeliveryFee(float deliveryFee) {
		this.deliveryFee = deliveryFee;
	}
	public Integer getDeliveryFeeType() {
		return deliveryFeeType;
	}
	public void setDeliveryFeeType(Integer deliveryFeeType) {
		this.deliveryFeeType = deliveryFeeType;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Integer getIsFeeGet() {
		return isFeeGet;
	}
	public void setIsFeeGet(Integer isFeeGet) {
		this.isFeeGet = isFeeGet;
	}
	public Integer getIsFeeTurn() {
		return isFeeTurn;
	}
	public void setIsFeeTurn(Integer isFeeTurn) {
		this.isFeeTurn = isFeeTurn;
	}
	public Integer getIsArrive() {
		return isArrive;
	}
	public void setIsArrive(Integer isArrive) {
		this.isArrive = isArrive;
	}
	public String getCreateCode() {
		return createCode;
	}
	public void setCreateCode(String createCode) {
		this.createCode = createCode;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUpdateCode() {
		return updateCode;
	}
	public void setUpdateCode(String updateCode) {
		this.updateCode = updateCode;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * Reads the public field, so it reflects direct writes made without the setter.
	 */
	public int getIsAdvance() {
		return isAdvance;
	}
	public void setIsAdvance(int isAdvance) {
		this.isAdvance = isAdvance;
	}
	public String getDesignatedSiteInfo() {
		return designatedSiteInfo;
	}
	public void setDesignatedSiteInfo(String designatedSiteInfo) {
		this.designatedSiteInfo = designatedSiteInfo;
	}
	public String getPlaceOrderCode() {
		return placeOrderCode;
	}
	public void setPlaceOrderCode(String placeOrderCode) {
		this.placeOrderCode = placeOrderCode;
	}
	
}
