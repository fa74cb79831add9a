/*
 * Holds one goods record as plain mutable text: every field is a String that starts null and is
 * read and written only through its own getter and setter, with no checks, conversions or links
 * between fields. Prices, counts and times are kept as text, so whatever format a caller stores
 * comes back unchanged, and any arithmetic or date handling needs parsing first. toString is the
 * one method that reads all fields at once, joining them into a single bracketed line. No order of
 * calls is required; an object is usable straight after construction, with unset fields reading as
 * null.
 */
package com.sollaro.kt56info.ui.model;

/**
 * No constructor is declared, so only the implicit no-argument one exists and callers fill the
 * object by calling setters one at a time; the class does not implement Serializable, so writing
 * it through a Java ObjectOutputStream throws NotSerializableException.
 */
public class GoodsManagement2 {
	
	/**
	 * Each field pairs with a getter and setter whose names follow bean conventions, so a
	 * property-based mapper sees the property under the field's own spelling; renaming a field or
	 * its accessors changes that property name.
	 */
	private String addedServicesCodes;
	private String addedServicesName;
	private String arriveSitesCode;
	private String arriveSitesName;
	private String arriveSitesTime;
	private String cargoName;
	private String cargoNumber;
	private String code;
	private String consigneeName;
	private String consigneePhone;
	private String consigneeSites;
	private String consigneeSitesName;
	/**
	 * createTime, deliverTime, handleDate and the arrive and leave times are all plain Strings, so
	 * sorting them compares text rather than moments; "9:00" sorts after "10:00" unless the stored
	 * format is fixed-width.
	 */
	private String createTime;
	/**
	 * Kept with this exact spelling, which also appears in its accessors and in the toString
	 * output, so a property-based mapper uses currentSitesCodeode as the key.
	 */
	private String currentSitesCodeode;
	private String deliverTime;
	private String difficultThingStatus;
	private String difficultThingType;
	private String dshk;
	/**
	 * frontSitesCode and nextSitesCode are stored separately from currentSitesCodeode; nothing
	 * here derives one from another.
	 */
	private String frontSitesCode;
	private String handleDate;
	private String handleOpinion;
	private String handleState;
	private String leaveSitesCode;
	private String leaveSitesName;
	private String leaveSitesTime;
	private String licenseNumber;
	private String nextSitesCode;
	private String orderCode;
	private String otherReasons;
	private String paymentType;
	private String phone;
	/**
	 * Stored as text: a value such as "12.50" must be parsed before arithmetic, and
	 * Double.parseDouble throws on null or empty text, so a missing price has to be handled before
	 * parsing.
	 */
	private String price;
	private String remark;
	private String shipmentSites;
	private String shipmentSitesName;
	private String shipmentsName;
	private String shipmentsPhone;
	private String status;
	private String trackCode;
	private String trackStatus;
	private String transferSites;
	private String transferSitesName;
	private String travelPosition;
	private String tzfh;
	private String vehicleRecordCode;
	
	/**
	 * These accessors sit apart from the alphabetical block below but behave the same way: the
	 * getter returns the stored reference and the setter overwrites it, accepting null.
	 */
	public String getCurrentSitesCodeode() {
		return currentSitesCodeode;
	}
	public void setCurrentSitesCodeode(String currentSitesCodeode) {
		this.currentSitesCodeode = currentSitesCodeode;
	}
	/**
	 * Concatenates every field in alphabetical order into one line of the form GoodsManagement2
	 * [name=value, ...]; string concatenation renders null as the text null, so with only code set
	 * to A1 the result starts GoodsManagement2 [addedServicesCodes=null, and later contains
	 * code=A1. A new field appears here only if it is also added to this expression.
	 */
	@Override
	public String toString() {
		return "GoodsManagement2 [addedServicesCodes=" + addedServicesCodes + ", addedServicesName="
				+ addedServicesName + ", arriveSitesCode=" + arriveSitesCode + ", arriveSitesName=" + arriveSitesName
				+ ", arriveSitesTime=" + arriveSitesTime + ", cargoName=" + cargoName + ", cargoNumber=" + cargoNumber
				+ ", code=" + code + ", consigneeName=" + consigneeName + ", consigneePhone=" + consigneePhone
				+ ", consigneeSites=" + consigneeSites + ", consigneeSitesName=" + consigneeSitesName + ", createTime="
				+ createTime + ", currentSitesCodeode=" + currentSitesCodeode + ", deliverTime=" + deliverTime
				+ ", difficultThingStatus=" + difficultThingStatus + ", difficultThingType=" + difficultThingType
				+ ", dshk=" + dshk + ", frontSitesCode=" + frontSitesCode + ", handleDate=" + handleDate
				+ ", handleOpinion=" + handleOpinion + ", handleState=" + handleState + ", leaveSitesCode="
				+ leaveSitesCode + ", leaveSitesName=" + leaveSitesName + ", leaveSitesTime=" + leaveSitesTime
				+ ", licenseNumber=" + licenseNumber + ", nextSitesCode=" + nextSitesCode + ", orderCode=" + orderCode
				+ ", otherReasons=" + otherReasons + ", paymentType=" + paymentType + ", phone=" + phone + ", price="
				+ price + ", remark=" + remark + ", shipmentSites=" + shipmentSites + ", shipmentSitesName="
				+ shipmentSitesName + ", shipmentsName=" + shipmentsName + ", shipmentsPhone=" + shipmentsPhone
				+ ", status=" + status + ", trackCode=" + trackCode + ", trackStatus=" + trackStatus
				+ ", transferSites=" + transferSites + ", transferSitesName=" + transferSitesName + ", travelPosition="
				+ travelPosition + ", tzfh=" + tzfh + ", vehicleRecordCode=" + vehicleRecordCode + "]";
	}
	/**
	 * Every setter stores the given reference as is, with no trimming, validation or null check,
	 * and every getter returns exactly what was last set, or null if nothing was.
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
	public String getDeliverTime() {
		return deliverTime;
	}
	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}
	/**
	 * The difficult-thing status and type, like handleState, handleDate and handleOpinion below,
	 * are independent fields; setting one never updates another, so keeping them consistent is up
	 * to the code that fills the object.
	 */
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
	/**
	 * Leave and arrive sites each come as a code, name and time held in separate fields, so
	 * changing a site code does not refresh its name or time.
	 */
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
	/**
	 * status and trackStatus are free text with no fixed set of values enforced here, so any
	 * string, including null, is accepted.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTrackCode() {
		return trackCode;
	}
	public void setTrackCode(String trackCode) {
		this.trackCode = trackCode;
	}
	public String getTrackStatus() {
		return trackStatus;
	}
	public void setTrackStatus(String trackStatus) {
		this.trackStatus = trackStatus;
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

	
	
}
