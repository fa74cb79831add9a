package com.sollaro.kt56info.ui.model;

/**
 * A truck that answered one of my cargo sources (cargoLarge/searchReceivesByCargoCode, filled
 * by JsonHelper.toJavaBean): code is the answer's code, goodsCode the cargo's, freight the
 * price offered.
 */
public class ReceiveOrderInfo {
	private String code;
	private String vehicleCode;
	private String goodsCode;
	private String licenseNumber;
	private String typeName;
	private String length;
	private String credit;
	private String freight;
	private String masterPhone;

	public String getCode() {
		return code;
	}

	public String getVehicleCode() {
		return vehicleCode;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getLength() {
		return length;
	}

	public String getCredit() {
		return credit;
	}

	public String getFreight() {
		return freight;
	}

	public String getMasterPhone() {
		return masterPhone;
	}
}
