/*
 * Holds one route record as fourteen String fields, each read and written through an unchecked
 * getter and setter pair, so every field stays null until its setter runs. No constructor is
 * declared, so instances come from the implicit no-argument constructor and are filled one field
 * at a time.
 */
package com.sollaro.kt56info.ui.model;

public class NoticeRoad{
	/**
	 * This is a String rather than a boolean, so any check on it is a text comparison, and null
	 * means it was never set.
	 */
	private String isAuthentictionCompleted;
	private String arriveLogisticsName;
	private String arriveSitesCode;
	private String arriveSitesName;
	private String cargoname;
	/**
	 * This reads attentionCode, which is declared further down; Java resolves fields across the
	 * whole class, so the order is legal.
	 */
	public String getAttentionCode() {
		return attentionCode;
	}
	public void setAttentionCode(String attentionCode) {
		this.attentionCode = attentionCode;
	}
	private String code;
	private String id;
	private String leaveSitesCode;
	private String leaveSitesName;
	private String logisticsName;
	
	private String men;
	
	private String num;
	private String phone;
	public String getIsAuthentictionCompleted() {
		return isAuthentictionCompleted;
	}
	public void setIsAuthentictionCompleted(String isAuthentictionCompleted) {
		this.isAuthentictionCompleted = isAuthentictionCompleted;
	}
	
	private String attentionCode;
	public String getArriveLogisticsName() {
		return arriveLogisticsName;
	}
	public void setArriveLogisticsName(String arriveLogisticsName) {
		this.arriveLogisticsName = arriveLogisticsName;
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
	public String getCargoname() {
		return cargoname;
	}
	public void setCargoname(String cargoname) {
		this.cargoname = cargoname;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getMen() {
		return men;
	}
	public void setMen(String men) {
		this.men = men;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * This setter sits apart from its getter, but both act on the same arriveSitesName field.
	 */
	public void setArriveSitesName(String arriveSitesName) {
		this.arriveSitesName = arriveSitesName;
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getLogisticsName() {
		return logisticsName;
	}
	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}
	/**
	 * Prints seven of the fourteen fields; isAuthentictionCompleted, arriveLogisticsName,
	 * cargoname, men, num, phone and attentionCode are left out, so logs of this object never show
	 * them.
	 */
	@Override
	public String toString() {
		return "NoticeRoad [arriveSitesCode=" + arriveSitesCode
				+ ", arriveSitesName=" + arriveSitesName + ", code=" + code
				+ ", id=" + id + ", leaveSitesCode=" + leaveSitesCode
				+ ", leaveSitesName=" + leaveSitesName + ", logisticsName="
				+ logisticsName + "]";
	}
	
}
