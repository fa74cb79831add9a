/*
 * Holds one accepted order with every value as text, including id, the three status fields and the
 * coordinates. Being Strings rather than primitives, unset fields read null, not 0 or false.
 */
package com.sollaro.kt56info.ui.model;

/**
 * An accepted cargo order of the truck owner (cargoLarge/searchBySuccess "list"). Every value
 * is text: id is passed on as the String extra "IDString", and isComment is "true" or
 * "false".
 */
public class KTSearchBySuccesModel {
	/**
	 * Text even when the value is numeric; compare it with equals, not ==.
	 */
	private String id;
	private String orderCode;
	private String orderStatus;
	private String orderStatusStr;
	/**
	 * orderStatus, orderStatusStr and status are three separate fields; nothing here keeps them
	 * consistent with one another.
	 */
	private String status;
	/**
	 * A String, not a boolean, so an unset value reads null rather than false.
	 */
	private String isComment;
	private String name;
	private String address;
	private String leave;
	private String arrive;
	private String linkMan;
	private String linkManPhone;
	private String licenseNumber;
	private String orderTime;
	private String userCode;
	private String shipmentsName;
	/**
	 * latitude and longitude are text; a map or distance caller must parse them first, e.g.
	 * Double.parseDouble("30.5").
	 */
	private String latitude;
	private String longitude;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusStr() {
		return orderStatusStr;
	}

	public void setOrderStatusStr(String orderStatusStr) {
		this.orderStatusStr = orderStatusStr;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsComment() {
		return isComment;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLeave() {
		return leave;
	}

	public void setLeave(String leave) {
		this.leave = leave;
	}

	public String getArrive() {
		return arrive;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getLinkManPhone() {
		return linkManPhone;
	}

	public void setLinkManPhone(String linkManPhone) {
		this.linkManPhone = linkManPhone;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setShipmentsName(String shipmentsName) {
		this.shipmentsName = shipmentsName;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
