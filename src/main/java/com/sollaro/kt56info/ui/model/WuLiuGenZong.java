/*
 * Holds one shipment record as a flat set of text fields, each read and written through a getter
 * and setter that store the value as given, with no checks, conversion or defaults, so each field
 * is null until set. Money amounts, flags, times and codes are all strings, leaving parsing and
 * meaning to the caller. toString prints every field for logging.
 */
package com.sollaro.kt56info.ui.model;

public class WuLiuGenZong {
	/**
	 * accountName, bank and bankAccount are three separate strings; nothing here checks that they
	 * are filled together or validates the account text.
	 */
	private String accountName;
	/**
	 * Held as one string; if several codes are packed into it, the caller splits them.
	 */
	private String addedServicesCodes;
	/**
	 * backPrice, collectionPay, deliveryFee, insuredFee, insuredSum and price are text, so a total
	 * such as price plus insuredFee must be parsed by the caller, who also decides how to treat
	 * null or empty values.
	 */
	private String backPrice;
	private String bank;
	private String bankAccount;
	private String cargoName;
	private String cargoNumber;
	private String code;
	private String collectionPay;
	/**
	 * Uses an underscore, so its accessors are getCollection_delivery and setCollection_delivery,
	 * and bean-style tools see the property under that exact name.
	 */
	private String collection_delivery;
	private String consigneeArea;
	/**
	 * consigneeName, consigneePhone and the matching shipments fields are plain text; phone
	 * numbers are not checked for format here.
	 */
	private String consigneeName;
	private String consigneePhone;
	private String consigneeSites;
	/**
	 * createCode and createTime, like updateCode and updateTime, are set independently; nothing
	 * here refreshes the update pair when another field changes.
	 */
	private String createCode;
	private String createTime;
	/**
	 * A single free-text address; no structure is imposed on it here.
	 */
	private String deliveryAddress;
	private String deliveryFee;
	private String deliveryType;
	/**
	 * Text rather than boolean; callers compare its value.
	 */
	private String difficultThingStatus;
	private String dotName;
	/**
	 * id, code, orderCode, shortOrderCode, logisticsCode and returnOrderCode are separate
	 * identifiers, with no link between them enforced here.
	 */
	private String id;
	private String insuredFee;
	private String insuredSum;
	/**
	 * isConfirmReturn, isConfirmedSite, isDeleted and isReturn are strings, not booleans, so any
	 * check compares text and must handle null.
	 */
	private String isConfirmReturn;
	private String isConfirmedSite;
	private String isDeleted;
	private String isReturn;
	private String logisticsCode;
	private String orderCode;
	/**
	 * Unlike the waybill detail model, no paired text field exists here for paymentType,
	 * deliveryType or status.
	 */
	private String paymentType;
	private String price;
	/**
	 * Free text stored as given, with no length limit applied here.
	 */
	private String remark;
	private String returnOrderCode;
	/**
	 * shipmentSites, consigneeSites and transferSites are each a single string; any list they
	 * carry must be split by the caller.
	 */
	private String shipmentSites;
	private String shipmentsCode;
	private String shipmentsName;
	private String shipmentsPhone;
	private String shortOrderCode;
	private String status;
	private String transferSites;
	private String updateCode;
	private String updateTime;
	/**
	 * Stored as text; nothing here checks its form.
	 */
	private String verifyNumber;
	private String waitNotice;
	
	
	public String getAccountName() {
		return accountName;
	}
	/**
	 * Like every setter here, stores the reference as given, so null clears the field and toString
	 * prints null for it.
	 */
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAddedServicesCodes() {
		return addedServicesCodes;
	}
	public void setAddedServicesCodes(String addedServicesCodes) {
		this.addedServicesCodes = addedServicesCodes;
	}
	public String getBackPrice() {
		return backPrice;
	}
	public void setBackPrice(String backPrice) {
		this.backPrice = backPrice;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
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
	public String getCollectionPay() {
		return collectionPay;
	}
	public void setCollectionPay(String collectionPay) {
		this.collectionPay = collectionPay;
	}
	public String getCollection_delivery() {
		return collection_delivery;
	}
	public void setCollection_delivery(String collection_delivery) {
		this.collection_delivery = collection_delivery;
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
	public String getDeliveryAddress() {
		return deliveryAddress;
	}
	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}
	public String getDeliveryFee() {
		return deliveryFee;
	}
	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}
	public String getDeliveryType() {
		return deliveryType;
	}
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}
	public String getDifficultThingStatus() {
		return difficultThingStatus;
	}
	public void setDifficultThingStatus(String difficultThingStatus) {
		this.difficultThingStatus = difficultThingStatus;
	}
	public String getDotName() {
		return dotName;
	}
	public void setDotName(String dotName) {
		this.dotName = dotName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getIsConfirmReturn() {
		return isConfirmReturn;
	}
	public void setIsConfirmReturn(String isConfirmReturn) {
		this.isConfirmReturn = isConfirmReturn;
	}
	public String getIsConfirmedSite() {
		return isConfirmedSite;
	}
	public void setIsConfirmedSite(String isConfirmedSite) {
		this.isConfirmedSite = isConfirmedSite;
	}
	public String getIsDeleted() {
		// Returns the stored text only; no record is filtered out here whatever this holds.
		return isDeleted;
	}
	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}
	public String getIsReturn() {
		return isReturn;
	}
	public void setIsReturn(String isReturn) {
		this.isReturn = isReturn;
	}
	public String getLogisticsCode() {
		return logisticsCode;
	}
	public void setLogisticsCode(String logisticsCode) {
		this.logisticsCode = logisticsCode;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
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
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getReturnOrderCode() {
		return returnOrderCode;
	}
	public void setReturnOrderCode(String returnOrderCode) {
		this.returnOrderCode = returnOrderCode;
	}
	public String getShipmentSites() {
		return shipmentSites;
	}
	public void setShipmentSites(String shipmentSites) {
		this.shipmentSites = shipmentSites;
	}
	public String getShipmentsCode() {
		return shipmentsCode;
	}
	public void setShipmentsCode(String shipmentsCode) {
		this.shipmentsCode = shipmentsCode;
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
	public String getShortOrderCode() {
		return shortOrderCode;
	}
	public void setShortOrderCode(String shortOrderCode) {
		this.shortOrderCode = shortOrderCode;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * No transition rules are enforced between calls, so any status value can follow any other.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTransferSites() {
		return transferSites;
	}
	public void setTransferSites(String transferSites) {
		this.transferSites = transferSites;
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
	public String getVerifyNumber() {
		return verifyNumber;
	}
	public void setVerifyNumber(String verifyNumber) {
		this.verifyNumber = verifyNumber;
	}
	public String getWaitNotice() {
		return waitNotice;
	}
	public void setWaitNotice(String waitNotice) {
		this.waitNotice = waitNotice;
	}
	/**
	 * Builds one line with all 45 fields labelled by name in declaration order; an unset field
	 * shows as null, and a field added to the class must be added here by hand to appear.
	 */
	@Override
	public String toString() {
		return "WuLiuGenZong [accountName=" + accountName
				+ ", addedServicesCodes=" + addedServicesCodes + ", backPrice="
				+ backPrice + ", bank=" + bank + ", bankAccount=" + bankAccount
				+ ", cargoName=" + cargoName + ", cargoNumber=" + cargoNumber
				+ ", code=" + code + ", collectionPay=" + collectionPay
				+ ", collection_delivery=" + collection_delivery
				+ ", consigneeArea=" + consigneeArea + ", consigneeName="
				+ consigneeName + ", consigneePhone=" + consigneePhone
				+ ", consigneeSites=" + consigneeSites + ", createCode="
				+ createCode + ", createTime=" + createTime
				+ ", deliveryAddress=" + deliveryAddress + ", deliveryFee="
				+ deliveryFee + ", deliveryType=" + deliveryType
				+ ", difficultThingStatus=" + difficultThingStatus
				+ ", dotName=" + dotName + ", id=" + id + ", insuredFee="
				+ insuredFee + ", insuredSum=" + insuredSum
				+ ", isConfirmReturn=" + isConfirmReturn
				+ ", isConfirmedSite=" + isConfirmedSite + ", isDeleted="
				+ isDeleted + ", isReturn=" + isReturn + ", logisticsCode="
				+ logisticsCode + ", orderCode=" + orderCode
				+ ", paymentType=" + paymentType + ", price=" + price
				+ ", remark=" + remark + ", returnOrderCode=" + returnOrderCode
				+ ", shipmentSites=" + shipmentSites + ", shipmentsCode="
				+ shipmentsCode + ", shipmentsName=" + shipmentsName
				+ ", shipmentsPhone=" + shipmentsPhone + ", shortOrderCode="
				+ shortOrderCode + ", status=" + status + ", transferSites="
				+ transferSites + ", updateCode=" + updateCode
				+ ", updateTime=" + updateTime + ", verifyNumber="
				+ verifyNumber + ", waitNotice=" + waitNotice + "]";
	}
}
