/*
 * Holds text fields for a leaving site and an arriving site, each with code, name and time, plus a
 * deliver time, vehicle code, licence number, phone and a travel position with its text form.
 * Every getter and setter only reads or stores the value, with no checks, so fields are null until
 * set.
 */
package com.sollaro.kt56info.ui.model;

public class YiFaHuo {
	private String arriveSitesCode;
	private String arriveSitesName;
	/**
	 * arriveSitesTime, leaveSitesTime and deliverTime are plain text; comparing them or computing
	 * a duration needs the caller to parse them first.
	 */
	private String arriveSitesTime;
	private String code;
	private String deliverTime;
	/**
	 * leaveSitesCode and leaveSitesName are set separately, so nothing here keeps a code and its
	 * name consistent; the same holds for the arrive pair.
	 */
	private String leaveSitesCode;
	private String leaveSitesName;
	private String leaveSitesTime;
	private String licenseNumber;
	private String phone;
	/**
	 * travelPosition and travelPositionStr are independent; setting one leaves the other
	 * unchanged, so a caller updating the position must set both.
	 */
	private String travelPosition;
	private String travelPositionStr;
	/**
	 * vehicleCode and licenseNumber are separate fields with no link enforced here.
	 */
	private String vehicleCode;
	
	
	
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
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDeliverTime() {
		return deliverTime;
	}
	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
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
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getTravelPosition() {
		return travelPosition;
	}
	public void setTravelPosition(String travelPosition) {
		this.travelPosition = travelPosition;
	}
	public String getTravelPositionStr() {
		return travelPositionStr;
	}
	public void setTravelPositionStr(String travelPositionStr) {
		this.travelPositionStr = travelPositionStr;
	}
	public String getVehicleCode() {
		return vehicleCode;
	}
	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}
	/**
	 * Lists all thirteen fields in declaration order, printing null for any unset one.
	 */
	@Override
	public String toString() {
		return "YiFaHuo [arriveSitesCode=" + arriveSitesCode
				+ ", arriveSitesName=" + arriveSitesName + ", arriveSitesTime="
				+ arriveSitesTime + ", code=" + code + ", deliverTime="
				+ deliverTime + ", leaveSitesCode=" + leaveSitesCode
				+ ", leaveSitesName=" + leaveSitesName + ", leaveSitesTime="
				+ leaveSitesTime + ", licenseNumber=" + licenseNumber
				+ ", phone=" + phone + ", travelPosition=" + travelPosition
				+ ", travelPositionStr=" + travelPositionStr + ", vehicleCode="
				+ vehicleCode + "]";
	}
}
