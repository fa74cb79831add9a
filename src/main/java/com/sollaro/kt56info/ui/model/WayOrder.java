/*
 * Holds one order's summary as text fields with getters and setters that store values without
 * checks. The ShipmentsName, ShipmentsPhone and CreateTime fields are capitalised, and their
 * setters assign them without this because the parameter names differ only in case.
 */
package com.sollaro.kt56info.ui.model;

public class WayOrder {
	/**
	 * id and code are separate fields; nothing here ties one to the other.
	 */
	private String id;
	private String code;
	private String cargoName;
	private String startOff;
	private String arrive;
	private String shipmentsCode;
	private String ShipmentsName;
	private String ShipmentsPhone;
	/**
	 * Plain text with no date parsing; callers must parse it for sorting or time arithmetic.
	 */
	private String CreateTime;
	/**
	 * status and statusStr are set separately and can disagree, since neither setter updates the
	 * other.
	 */
	private String status;
	/**
	 * Stored only; nothing here looks it up or validates it.
	 */
	private String vehicleCode;
	private String statusStr;
	/**
	 * Held as a string, not a boolean, so callers must compare its text and handle null.
	 */
	private String isComment;
	private String cargoLargeCode;
	private String userCode;


	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getCargoLargeCode() {
		return cargoLargeCode;
	}

	public void setCargoLargeCode(String cargoLargeCode) {
		this.cargoLargeCode = cargoLargeCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getShipmentsCode() {
		return shipmentsCode;
	}

	public void setShipmentsCode(String shipmentsCode) {
		this.shipmentsCode = shipmentsCode;
	}

	public String getShipmentsPhone() {
		return ShipmentsPhone;
	}

	public void setShipmentsPhone(String shipmentsPhone) {
		ShipmentsPhone = shipmentsPhone;
	}

	/**
	 * Prints a subset of fields: id, code, cargoName, startOff, arrive, shipmentsCode,
	 * ShipmentsName, ShipmentsPhone, CreateTime and then cargoLargeCode.
	 */
	@Override
	public String toString() {
		return "WayOrder [id=" + id + ", code=" + code + ", cargoName="
				+ cargoName + ", startOff=" + startOff + ", arrive=" + arrive
				+ ", shipmentsCode=" + shipmentsCode + ", ShipmentsName="
				+ ShipmentsName + ", ShipmentsPhone=" + ShipmentsPhone
				+ ", CreateTime=" + CreateTime +","+cargoLargeCode+ "]";
	}

	public String getCargoName() {
		return cargoName;
	}

	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}

	public String getStartOff() {
		return startOff;
	}

	public void setStartOff(String startOff) {
		this.startOff = startOff;
	}

	public String getArrive() {
		return arrive;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	public String getShipmentsName() {
		return ShipmentsName;
	}

	public void setShipmentsName(String shipmentsName) {
		ShipmentsName = shipmentsName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVehicleCode() {
		return vehicleCode;
	}

	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}

	public String getIsComment() {
		return isComment;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
}
