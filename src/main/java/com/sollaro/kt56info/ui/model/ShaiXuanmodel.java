/*
 * Holds one vehicle row with every field as text, counts and flags included, each with a plain
 * getter and setter. Nothing converts or checks the values, so readers parse what they need.
 */
package com.sollaro.kt56info.ui.model;

/**
 * A vehicle row of the filtered vehicle list (vehicle/page "list"). Unlike
 * KTVehicleInformationNew, creditPicNum is text here.
 */
public class ShaiXuanmodel {
	private String code;
	private String createCode;
	/**
	 * createTime is kept as text and not parsed into a date here.
	 */
	private String createTime;
	private String licenseNumber;
	private String typeName;
	/**
	 * length and load are text, with no unit recorded in this class.
	 */
	private String length;
	private String load;
	private String brand;
	private String credit;
	private String creditPic;
	private String creditPicNum;
	/**
	 * driverPhone and masterPhone are independent fields; either may be null while the other is
	 * set.
	 */
	private String driverPhone;
	private String masterName;
	private String masterPhone;
	/**
	 * isOnline is text, not a boolean, so an unset value reads null and any check must compare
	 * strings.
	 */
	private String isOnline;
	/**
	 * Text, so parse it before sorting or adding; as strings, "12" sorts before "9".
	 */
	private String orderCount;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getLoad() {
		return load;
	}

	public void setLoad(String load) {
		this.load = load;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getCreditPic() {
		return creditPic;
	}

	public void setCreditPic(String creditPic) {
		this.creditPic = creditPic;
	}

	public String getCreditPicNum() {
		return creditPicNum;
	}

	public void setCreditPicNum(String creditPicNum) {
		this.creditPicNum = creditPicNum;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	public String getMasterPhone() {
		return masterPhone;
	}

	public void setMasterPhone(String masterPhone) {
		this.masterPhone = masterPhone;
	}

	public String getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
}
