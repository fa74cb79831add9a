/*
 * Keeps one record as a flat set of private String fields, each reached only through its own plain
 * getter and setter, plus a toString that prints every field. No method validates, converts or
 * links values, so whatever is stored (null, an empty string, any text) comes back unchanged.
 * There is no explicit constructor, so a new instance starts with every field null until a setter
 * is called. Fields are declared both before and after the accessors; instance field scope covers
 * the whole class body, so the order of declarations does not change what any method reads or
 * writes.
 */
package com.sollaro.kt56info.ui.model;

/**
 * 已发货实体类
 */
public class YiFaHuoDeteilmodel {
	/**
	 * The class keeps no link between this value and addedServicesName or cargoNumber; each of the
	 * three is set and read on its own.
	 */
	private String addedcargoNumberServicesName;
	private String waitNotice;//待通知
	private String collectiondelivery;//代收货款
	private String difficultThingStatus;//疑难状态
	private String tzfh;//通知发货
	/**
	 * cargoNumber is text, so a value such as "3" is not checked to be numeric or positive, and
	 * "abc" or "" is stored just the same.
	 */
	private String cargoNumber;
	private String code;
	private String paymentType;
	private String addedServicesName;
	/**
	 * price is kept as text, so a value such as "12.50" is stored and returned exactly as given
	 * with no rounding or number check; callers that compute with it must parse it themselves and
	 * handle a null or non-numeric string.
	 */
	private String price;
	private String difficultThingType;
	/**
	 * Each getter returns the field itself with no default put in its place, so a record whose
	 * setter was never called gives null here, not an empty string.
	 */
	public String getCargoNumber() {
		return cargoNumber;
	}
	/**
	 * Each setter overwrites the previous value outright and passing null clears the field;
	 * nothing is notified of the change.
	 */
	public void setCargoNumber(String cargoNumber) {
		this.cargoNumber = cargoNumber;
	}
	/**
	 * addedServicesCodes and addedServicesName are separate fields, so setting the codes leaves
	 * the name untouched and the two can disagree unless the caller sets both.
	 */
	public String getAddedServicesCodes() {
		return addedServicesCodes;
	}
	public void setAddedServicesCodes(String addedServicesCodes) {
		this.addedServicesCodes = addedServicesCodes;
	}
	public String getAddedServicesName() {
		return addedServicesName;
	}
	public void setAddedServicesName(String addedServicesName) {
		this.addedServicesName = addedServicesName;
	}
	public String getArriveSitesCode() {
		return arriveSitesCode;
	}
	public void setArriveSitesCode(String arriveSitesCode) {
		this.arriveSitesCode = arriveSitesCode;
	}
	public String getArriveSitesName() {
		return arriveSitesName;
	}
	public void setArriveSitesName(String arriveSitesName) {
		this.arriveSitesName = arriveSitesName;
	}
	public String getArriveSitesTime() {
		return arriveSitesTime;
	}
	public void setArriveSitesTime(String arriveSitesTime) {
		this.arriveSitesTime = arriveSitesTime;
	}
	/**
	 * These fields are declared after the accessors that use them, which Java allows for instance
	 * fields; moving them elsewhere in the class keeps behaviour the same as long as their names
	 * stay.
	 */
	private String addedServicesCodes;
	private String arriveSitesCode;
	private String arriveSitesName;
	private String arriveSitesTime;
	public String getCargoName() {
		return cargoName;
	}
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public String getAddedcargoNumberServicesName() {
		return addedcargoNumberServicesName;
	}
	public void setAddedcargoNumberServicesName(String addedcargoNumberServicesName) {
		this.addedcargoNumberServicesName = addedcargoNumberServicesName;
	}
	private String cargoName;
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
	public String getConsigneeSitesName() {
		return consigneeSitesName;
	}
	public void setConsigneeSitesName(String consigneeSitesName) {
		this.consigneeSitesName = consigneeSitesName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCurrentSitesCode() {
		return currentSitesCode;
	}
	public void setCurrentSitesCode(String currentSitesCode) {
		this.currentSitesCode = currentSitesCode;
	}
	public String getCurrentSitesName() {
		return currentSitesName;
	}
	public void setCurrentSitesName(String currentSitesName) {
		this.currentSitesName = currentSitesName;
	}
	public String getDeliverTime() {
		return deliverTime;
	}
	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}
	/**
	 * deliveryType and deliveryTypeStr are independent fields; setting one does not update the
	 * other, so code that fills the value must also fill the matching text if both are to be
	 * shown.
	 */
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
	public String getDifficultThingType() {
		return difficultThingType;
	}
	public void setDifficultThingType(String difficultThingType) {
		this.difficultThingType = difficultThingType;
	}
	public String getDshk() {
		return dshk;
	}
	public void setDshk(String dshk) {
		this.dshk = dshk;
	}
	public String getFrontSitesCode() {
		return frontSitesCode;
	}
	public void setFrontSitesCode(String frontSitesCode) {
		this.frontSitesCode = frontSitesCode;
	}
	public String getFrontSitesName() {
		return frontSitesName;
	}
	public void setFrontSitesName(String frontSitesName) {
		this.frontSitesName = frontSitesName;
	}
	public String getHandleDate() {
		return handleDate;
	}
	public void setHandleDate(String handleDate) {
		this.handleDate = handleDate;
	}
	public String getHandleOpinion() {
		return handleOpinion;
	}
	public void setHandleOpinion(String handleOpinion) {
		this.handleOpinion = handleOpinion;
	}
	public String getHandleState() {
		return handleState;
	}
	public void setHandleState(String handleState) {
		this.handleState = handleState;
	}
	public String getLeaveSitesCode() {
		return leaveSitesCode;
	}
	public void setLeaveSitesCode(String leaveSitesCode) {
		this.leaveSitesCode = leaveSitesCode;
	}
	public String getLeaveSitesName() {
		return leaveSitesName;
	}
	public void setLeaveSitesName(String leaveSitesName) {
		this.leaveSitesName = leaveSitesName;
	}
	public String getLeaveSitesTime() {
		return leaveSitesTime;
	}
	public void setLeaveSitesTime(String leaveSitesTime) {
		this.leaveSitesTime = leaveSitesTime;
	}
	public String getLicenseNumber() {
		return licenseNumber;
	}
	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}
	public String getNextSitesCode() {
		return nextSitesCode;
	}
	public void setNextSitesCode(String nextSitesCode) {
		this.nextSitesCode = nextSitesCode;
	}
	public String getNextSitesName() {
		return nextSitesName;
	}
	public void setNextSitesName(String nextSitesName) {
		this.nextSitesName = nextSitesName;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOtherReasons() {
		return otherReasons;
	}
	public void setOtherReasons(String otherReasons) {
		this.otherReasons = otherReasons;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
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
	public String getShipmentSites() {
		return shipmentSites;
	}
	public void setShipmentSites(String shipmentSites) {
		this.shipmentSites = shipmentSites;
	}
	public String getShipmentSitesName() {
		return shipmentSitesName;
	}
	public void setShipmentSitesName(String shipmentSitesName) {
		this.shipmentSitesName = shipmentSitesName;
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
	public String getSitesCode() {
		return sitesCode;
	}
	public void setSitesCode(String sitesCode) {
		this.sitesCode = sitesCode;
	}
	/**
	 * status and statusStr follow the same rule as the delivery type pair: the class never derives
	 * one from the other.
	 */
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
	public String getTrackCode() {
		return trackCode;
	}
	public void setTrackCode(String trackCode) {
		this.trackCode = trackCode;
	}
	/**
	 * trackStatus and trackStatusStr are likewise unlinked, so after changing trackStatus the old
	 * trackStatusStr stays until it is set again.
	 */
	public String getTrackStatus() {
		return trackStatus;
	}
	public void setTrackStatus(String trackStatus) {
		this.trackStatus = trackStatus;
	}
	public String getTrackStatusStr() {
		return trackStatusStr;
	}
	public void setTrackStatusStr(String trackStatusStr) {
		this.trackStatusStr = trackStatusStr;
	}
	public String getTransferSites() {
		return transferSites;
	}
	public void setTransferSites(String transferSites) {
		this.transferSites = transferSites;
	}
	public String getTransferSitesName() {
		return transferSitesName;
	}
	public void setTransferSitesName(String transferSitesName) {
		this.transferSitesName = transferSitesName;
	}
	public String getTravelPosition() {
		return travelPosition;
	}
	public void setTravelPosition(String travelPosition) {
		this.travelPosition = travelPosition;
	}
	public String getTzfh() {
		return tzfh;
	}
	public void setTzfh(String tzfh) {
		this.tzfh = tzfh;
	}
	public String getVehicleRecordCode() {
		return vehicleRecordCode;
	}
	public void setVehicleRecordCode(String vehicleRecordCode) {
		this.vehicleRecordCode = vehicleRecordCode;
	}
	public String getWaitNotice() {
		return waitNotice;
	}
	public void setWaitNotice(String waitNotice) {
		this.waitNotice = waitNotice;
	}
	/**
	 * Times and dates such as createTime, deliverTime, handleDate and leaveSitesTime are plain
	 * Strings too, so no format is enforced; comparing or sorting them as strings only matches
	 * time order when every value uses the same zero-padded layout.
	 */
	private String consigneeName;
	private String consigneePhone;
	private String consigneeSites;
	private String consigneeSitesName;
	private String createTime;
	private String currentSitesCode;
	private String currentSitesName;
	private String deliverTime;
	private String deliveryType;
	private String deliveryTypeStr;
	private String dshk;
	private String frontSitesCode;
	private String frontSitesName;
	private String handleDate;
	private String handleOpinion;
	private String handleState;
	private String leaveSitesCode;
	private String leaveSitesName;
	private String leaveSitesTime;
	private String licenseNumber;
	private String nextSitesCode;
	private String nextSitesName;
	private String orderCode;
	private String otherReasons;
	private String phone;
	private String remark;
	private String shipmentSites;
	private String shipmentSitesName;
	private String shipmentsName;
	private String shipmentsPhone;
	private String shortOrderCode;
	private String sitesCode;
	private String status;
	private String statusStr;
	private String trackCode;
	private String trackStatus;
	private String trackStatusStr;
	private String transferSites;
	private String transferSitesName;
	private String travelPosition;
	private String vehicleRecordCode;
	/**
	 * toString reads the fields directly rather than through the getters, so a subclass that
	 * overrides a getter does not change this output; fields are listed in a fixed order that
	 * differs from the declaration order.
	 */
	@Override
	public String toString() {
		// String concatenation prints null fields as the text "null", so a fresh instance with
		// only cargoNumber set to "3" prints "YiFaHuoDeteilmodel [addedServicesCodes=null,
		// addedServicesName=null, ..." with "cargoNumber=3" among them; a field added to the class
		// appears here only if it is appended by hand.
		return "YiFaHuoDeteilmodel [addedServicesCodes=" + addedServicesCodes + ", addedServicesName="
				+ addedServicesName + ", arriveSitesCode=" + arriveSitesCode + ", arriveSitesName=" + arriveSitesName
				+ ", arriveSitesTime=" + arriveSitesTime + ", cargoName=" + cargoName + ", cargoNumber=" + cargoNumber
				+ ", addedcargoNumberServicesName=" + addedcargoNumberServicesName + ", code=" + code
				+ ", collectiondelivery=" + collectiondelivery + ", consigneeName=" + consigneeName
				+ ", consigneePhone=" + consigneePhone + ", consigneeSites=" + consigneeSites + ", consigneeSitesName="
				+ consigneeSitesName + ", createTime=" + createTime + ", currentSitesCode=" + currentSitesCode
				+ ", currentSitesName=" + currentSitesName + ", deliverTime=" + deliverTime + ", deliveryType="
				+ deliveryType + ", deliveryTypeStr=" + deliveryTypeStr + ", difficultThingStatus="
				+ difficultThingStatus + ", difficultThingType=" + difficultThingType + ", dshk=" + dshk
				+ ", frontSitesCode=" + frontSitesCode + ", frontSitesName=" + frontSitesName + ", handleDate="
				+ handleDate + ", handleOpinion=" + handleOpinion + ", handleState=" + handleState + ", leaveSitesCode="
				+ leaveSitesCode + ", leaveSitesName=" + leaveSitesName + ", leaveSitesTime=" + leaveSitesTime
				+ ", licenseNumber=" + licenseNumber + ", nextSitesCode=" + nextSitesCode + ", nextSitesName="
				+ nextSitesName + ", orderCode=" + orderCode + ", otherReasons=" + otherReasons + ", paymentType="
				+ paymentType + ", phone=" + phone + ", price=" + price + ", remark=" + remark + ", shipmentSites="
				+ shipmentSites + ", shipmentSitesName=" + shipmentSitesName + ", shipmentsName=" + shipmentsName
				+ ", shipmentsPhone=" + shipmentsPhone + ", shortOrderCode=" + shortOrderCode + ", sitesCode="
				+ sitesCode + ", status=" + status + ", statusStr=" + statusStr + ", trackCode=" + trackCode
				+ ", trackStatus=" + trackStatus + ", trackStatusStr=" + trackStatusStr + ", transferSites="
				+ transferSites + ", transferSitesName=" + transferSitesName + ", travelPosition=" + travelPosition
				+ ", tzfh=" + tzfh + ", vehicleRecordCode=" + vehicleRecordCode + ", waitNotice=" + waitNotice + "]";
	}

}
