/*
 * Holds one cargo listing record, with route, cargo, vehicle, shipper, order and status details,
 * as mutable fields behind getter and setter pairs. Most values, including prices, freight,
 * quantity and coordinates, are plain Strings, so callers parse them as needed; a few counters are
 * ints and several yes/no marks are booleans. Setters store values without checks, and no method
 * derives one field from another.
 */
package com.sollaro.kt56info.ui.model;

public class CargoSourceHall {
	/**
	 * All of these share one String declaration and start null; numeric-looking ones such as
	 * price, freight, quantity, latitude and longitude are kept as text, so a value like "12.5"
	 * stays unparsed until a caller converts it.
	 */
	private String address,arrive,cargoTypeCode,cargoTypeName,code,compentName,configureTypeCode,configureTypeName,
			createCode,createTime,createTimeStr,driverCode,freight,grab,
			latitude,leave,licenseNumber,linkMan,linkManPhone,longitude,name,orderCode,orderStatus,
			orderStatusStr,orderTime,price,quantity,remark,shipmentType,shipmentsCode,
			shipmentsName,shipmentsPhone,startOff,status,statusStr,updateCode,updateTime,userCode,
			vehicleCode,vehicleLength,vehicleTypeCode,vehicleTypeName;
	
	/**
	 * Primitive ints, so unset values read as 0 and cannot be null.
	 */
	private int id,cargoNumber,receviceCount;

	/**
	 * Primitive booleans start false; their getters are named getIsAlreadyRober and so on, so a
	 * JavaBeans-style lookup sees properties whose names include the is prefix.
	 */
	private boolean isAlreadyRober,isAlreadyAttention,canRober,isComment,isComplain;

	//包图标
	private String cargoImg;

	/**
	 * Each setter below assigns the given value unchanged, null included, and each getter returns
	 * the current field.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	public String getArrive() {
		return arrive;
	}

	public void setCanRober(boolean canRober) {
		this.canRober = canRober;
	}

	/**
	 * Uses the get prefix for a boolean, so it pairs with setCanRober as property canRober.
	 */
	public boolean getCanRober() {
		return canRober;
	}

	public void setCargoImg(String cargoImg) {
		this.cargoImg = cargoImg;
	}

	public String getCargoImg() {
		return cargoImg;
	}

	public void setCargoNumber(int cargoNumber) {
		this.cargoNumber = cargoNumber;
	}

	public int getCargoNumber() {
		return cargoNumber;
	}

	public void setCargoTypeCode(String cargoTypeCode) {
		this.cargoTypeCode = cargoTypeCode;
	}

	public String getCargoTypeCode() {
		return cargoTypeCode;
	}

	public void setCargoTypeName(String cargoTypeName) {
		this.cargoTypeName = cargoTypeName;
	}

	public String getCargoTypeName() {
		return cargoTypeName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setCompentName(String compentName) {
		this.compentName = compentName;
	}

	public String getCompentName() {
		return compentName;
	}

	public void setConfigureTypeCode(String configureTypeCode) {
		this.configureTypeCode = configureTypeCode;
	}

	public String getConfigureTypeCode() {
		return configureTypeCode;
	}

	public void setConfigureTypeName(String configureTypeName) {
		this.configureTypeName = configureTypeName;
	}

	public String getConfigureTypeName() {
		return configureTypeName;
	}

	public void setCreateCode(String createCode) {
		this.createCode = createCode;
	}

	public String getCreateCode() {
		return createCode;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * createTimeStr is held apart from createTime; setting one leaves the other as it was, so both
	 * must be set when a record is filled.
	 */
	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setDriverCode(String driverCode) {
		this.driverCode = driverCode;
	}

	public String getDriverCode() {
		return driverCode;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getFreight() {
		return freight;
	}

	/**
	 * grab is a String field, distinct from the boolean rober flags; nothing here relates them.
	 */
	public void setGrab(String grab) {
		this.grab = grab;
	}

	public String getGrab() {
		return grab;
	}

	/**
	 * id is an int defaulting to 0, separate from the String code and orderCode fields.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * The attention and rober flags are independent; setting one never changes the other or
	 * canRober.
	 */
	public void setIsAlreadyAttention(boolean isAlreadyAttention) {
		this.isAlreadyAttention = isAlreadyAttention;
	}

	public boolean getIsAlreadyAttention() {
		return isAlreadyAttention;
	}

	public void setIsAlreadyRober(boolean isAlreadyRober) {
		this.isAlreadyRober = isAlreadyRober;
	}

	public boolean getIsAlreadyRober() {
		return isAlreadyRober;
	}

	public void setIsComment(boolean isComment) {
		this.isComment = isComment;
	}

	public boolean getIsComment() {
		return isComment;
	}

	public void setIsComplain(boolean isComplain) {
		this.isComplain = isComplain;
	}

	public boolean getIsComplain() {
		return isComplain;
	}

	/**
	 * Coordinates are Strings too, paired with getLongitude; nothing checks that both are set or
	 * in range.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLeave(String leave) {
		this.leave = leave;
	}

	public String getLeave() {
		return leave;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkManPhone(String linkManPhone) {
		this.linkManPhone = linkManPhone;
	}

	public String getLinkManPhone() {
		return linkManPhone;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderCode() {
		return orderCode;
	}

	/**
	 * orderStatus and orderStatusStr are independent fields; no method maps a status value to its
	 * text.
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatusStr(String orderStatusStr) {
		this.orderStatusStr = orderStatusStr;
	}

	public String getOrderStatusStr() {
		return orderStatusStr;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderTime() {
		return orderTime;
	}

	/**
	 * Price is text, not a number; a String like "abc" is stored as given, and parsing errors
	 * surface only where a caller converts it.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getQuantity() {
		return quantity;
	}

	/**
	 * Primitive int, so a count never set reads as 0.
	 */
	public void setReceviceCount(int receviceCount) {
		this.receviceCount = receviceCount;
	}

	public int getReceviceCount() {
		return receviceCount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setShipmentType(String shipmentType) {
		this.shipmentType = shipmentType;
	}

	public String getShipmentType() {
		return shipmentType;
	}

	public void setShipmentsCode(String shipmentsCode) {
		this.shipmentsCode = shipmentsCode;
	}

	public String getShipmentsCode() {
		return shipmentsCode;
	}

	public void setShipmentsName(String shipmentsName) {
		this.shipmentsName = shipmentsName;
	}

	public String getShipmentsName() {
		return shipmentsName;
	}

	public void setShipmentsPhone(String shipmentsPhone) {
		this.shipmentsPhone = shipmentsPhone;
	}

	public String getShipmentsPhone() {
		return shipmentsPhone;
	}

	public void setStartOff(String startOff) {
		this.startOff = startOff;
	}

	public String getStartOff() {
		return startOff;
	}

	/**
	 * status and statusStr, like orderStatus and orderStatusStr, are set separately and can
	 * disagree.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setUpdateCode(String updateCode) {
		this.updateCode = updateCode;
	}

	public String getUpdateCode() {
		return updateCode;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * userCode, shipmentsCode, driverCode and vehicleCode are separate identifiers with no link
	 * kept between them here.
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}

	public String getVehicleCode() {
		return vehicleCode;
	}

	/**
	 * Vehicle length is text as well, so units and format are whatever the caller stored.
	 */
	public void setVehicleLength(String vehicleLength) {
		this.vehicleLength = vehicleLength;
	}

	public String getVehicleLength() {
		return vehicleLength;
	}

	public void setVehicleTypeCode(String vehicleTypeCode) {
		this.vehicleTypeCode = vehicleTypeCode;
	}

	public String getVehicleTypeCode() {
		return vehicleTypeCode;
	}

	public void setVehicleTypeName(String vehicleTypeName) {
		this.vehicleTypeName = vehicleTypeName;
	}

	public String getVehicleTypeName() {
		return vehicleTypeName;
	}

}
