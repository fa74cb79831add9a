package com.sollaro.kt56info.ui.custom;

/**
 * A cooperative site of the logged-in user, one of the login answer's "coopers" (filled by
 * JsonHelper.toJavaBean, field by field); kept in BaseApp.cooperativeSiteList.
 */
public class CooperativeSite {
	private String sitesName;
	private String linkman;
	private String phone;
	private String address;
	private String area;
	private String cooperativeSiteCode;

	public String getSitesName() {
		return sitesName;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getCooperativeSiteCode() {
		return cooperativeSiteCode;
	}
}
