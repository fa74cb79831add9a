/*
 * Mutable bean for one logistics site's basic details: twelve String fields, each with a getter
 * and setter and no other logic, and every value starts null.
 */
package com.sollaro.kt56info.ui.model;

/**
 * Basic information of a logistics site (company, site, rates, contacts, address, licence
 * picture).
 */
public class UiLogisticsBasicInfomodel {
	private String code;
	/**
	 * name and logisticsName are independent fields, and neither is ever derived from the other.
	 */
	private String name;
	private String logisticsName;
	private String address;
	private String area;
	/**
	 * phone and mobile are separate contact fields, so setting one leaves the other unchanged.
	 */
	private String phone;
	private String mobile;
	private String businessContact;
	/**
	 * Both rates are stored as text rather than numbers, so their format is whatever was set.
	 * Computing with them needs parsing and a guard for null.
	 */
	private String chargeRate;
	private String insuredRate;
	private String identification;
	/**
	 * imageurl is stored exactly as given, and the class does not check that it is a valid
	 * address.
	 */
	private String imageurl;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogisticsName() {
		return logisticsName;
	}

	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBusinessContact() {
		return businessContact;
	}

	public void setBusinessContact(String businessContact) {
		this.businessContact = businessContact;
	}

	public String getChargeRate() {
		return chargeRate;
	}

	public void setChargeRate(String chargeRate) {
		this.chargeRate = chargeRate;
	}

	public String getInsuredRate() {
		return insuredRate;
	}

	public void setInsuredRate(String insuredRate) {
		this.insuredRate = insuredRate;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
}
