/*
 * Holds one route's detail as eighteen String fields: identifiers, the leave and arrive sites with
 * their codes, names, addresses and contacts, a duration, two cargo prices and an added-services
 * code. Each field has a plain getter and setter with no checks. toString prints all eighteen in
 * declaration order, so the whole object can be inspected in one log line.
 */
package com.sollaro.kt56info.ui.model;

public class RoadDetail {
	/**
	 * These fields are upper case, and their accessors are getID/setID and getCODE/setCODE. The
	 * setters assign without this because the parameter names iD and cODE differ in case from the
	 * fields.
	 */
	private String ID;
	private String CODE;
	private String leaveSitesCode;
	private String leaveSitesName;
	private String leaveSitesAddress;
	private String arriveSitesCode;
	private String arriveSitesName;
	/**
	 * The leave side's contact fields use the levae prefix while its site fields use leave, so
	 * mapping code must name each field exactly as written here.
	 */
	private String levaePhone;
	private String levaeMobile;
	private String arrivePhone;
	private String arriveMobile;
	private String levaeName;
	private String arriveName;
	private String arriveSitesAddress;
	/**
	 * Duration and both prices are stored as text and nothing here parses them. A caller that
	 * computes with them must handle empty, null or non-numeric values, on which Integer.parseInt
	 * and Double.parseDouble throw.
	 */
	private String duration;
	private String bulkyCargoPrice;
	private String heavyCargoPrice;
	private String addedServicesCode;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCODE() {
		return CODE;
	}
	public void setCODE(String cODE) {
		CODE = cODE;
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
	public String getLeaveSitesAddress() {
		return leaveSitesAddress;
	}
	public void setLeaveSitesAddress(String leaveSitesAddress) {
		this.leaveSitesAddress = leaveSitesAddress;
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
	public String getLevaePhone() {
		return levaePhone;
	}
	public void setLevaePhone(String levaePhone) {
		this.levaePhone = levaePhone;
	}
	public String getLevaeMobile() {
		return levaeMobile;
	}
	public void setLevaeMobile(String levaeMobile) {
		this.levaeMobile = levaeMobile;
	}
	public String getArrivePhone() {
		return arrivePhone;
	}
	public void setArrivePhone(String arrivePhone) {
		this.arrivePhone = arrivePhone;
	}
	public String getArriveMobile() {
		return arriveMobile;
	}
	public void setArriveMobile(String arriveMobile) {
		this.arriveMobile = arriveMobile;
	}
	public String getLevaeName() {
		return levaeName;
	}
	public void setLevaeName(String levaeName) {
		this.levaeName = levaeName;
	}
	public String getArriveName() {
		return arriveName;
	}
	public void setArriveName(String arriveName) {
		this.arriveName = arriveName;
	}
	public String getArriveSitesAddress() {
		return arriveSitesAddress;
	}
	public void setArriveSitesAddress(String arriveSitesAddress) {
		this.arriveSitesAddress = arriveSitesAddress;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getBulkyCargoPrice() {
		return bulkyCargoPrice;
	}
	public void setBulkyCargoPrice(String bulkyCargoPrice) {
		this.bulkyCargoPrice = bulkyCargoPrice;
	}
	public String getHeavyCargoPrice() {
		return heavyCargoPrice;
	}
	public void setHeavyCargoPrice(String heavyCargoPrice) {
		this.heavyCargoPrice = heavyCargoPrice;
	}
	public String getAddedServicesCode() {
		return addedServicesCode;
	}
	public void setAddedServicesCode(String addedServicesCode) {
		this.addedServicesCode = addedServicesCode;
	}
	
	/**
	 * Unset fields print as the word null, so a fresh instance shows null for all eighteen
	 * entries.
	 */
	@Override
	public String toString() {
		return "RoadDetail [ID=" + ID + ", CODE=" + CODE + ", leaveSitesCode="
				+ leaveSitesCode + ", leaveSitesName=" + leaveSitesName
				+ ", leaveSitesAddress=" + leaveSitesAddress
				+ ", arriveSitesCode=" + arriveSitesCode + ", arriveSitesName="
				+ arriveSitesName + ", levaePhone=" + levaePhone
				+ ", levaeMobile=" + levaeMobile + ", arrivePhone="
				+ arrivePhone + ", arriveMobile=" + arriveMobile
				+ ", levaeName=" + levaeName + ", arriveName=" + arriveName
				+ ", arriveSitesAddress=" + arriveSitesAddress + ", duration="
				+ duration + ", bulkyCargoPrice=" + bulkyCargoPrice
				+ ", heavyCargoPrice=" + heavyCargoPrice
				+ ", addedServicesCode=" + addedServicesCode + "]";
	}
	
	
	
}
