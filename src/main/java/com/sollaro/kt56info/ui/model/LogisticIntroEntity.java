/*
 * Holds a logistics company's profile as plain fields with getters and setters. Most values are
 * text; authStatus, fans, orderCount and pageView are ints, so they read 0 when never set, while
 * the text fields read null.
 */
package com.sollaro.kt56info.ui.model;

/**
 * A logistics company's profile (bori/shipment/site/logistics/detail).
 */
public class LogisticIntroEntity {
	private String code;
	private String companyName;
	private String companyIntro;
	private String contactMan;
	private String contactPhone;
	private String album;
	/**
	 * allCity, directCity and localCity are three separate text fields; nothing here keeps them in
	 * step.
	 */
	private String allCity;
	private int authStatus; // 1 已认证
	private String creditPic;
	private String creditPicNum;
	/**
	 * The spelling dicharge is shared by the field and by getDichargeCargoAddress and
	 * setDichargeCargoAddress, so a rename must change all three together.
	 */
	private String dichargeCargoAddress;
	private String directCity;
	private String localCity;
	private int fans; // 粉丝
	/**
	 * An int here, unlike the String orderCount of DistributionStationEntity, so code that handles
	 * both must convert.
	 */
	private int orderCount; // 成功订单
	private int pageView; // 点击次数
	private String receiveCargoAddress;
	private String registeredCapital;
	/**
	 * Capital U here, in setUpTime, getSetUpTime and setSetUpTime, unlike setupTime in
	 * DistributionStationEntity.
	 */
	private String setUpTime;
	/**
	 * Stored as given; nothing here checks its form.
	 */
	private String webSite;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyIntro() {
		return companyIntro;
	}

	public void setCompanyIntro(String companyIntro) {
		this.companyIntro = companyIntro;
	}

	public String getContactMan() {
		return contactMan;
	}

	public void setContactMan(String contactMan) {
		this.contactMan = contactMan;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getAllCity() {
		return allCity;
	}

	public void setAllCity(String allCity) {
		this.allCity = allCity;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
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

	public String getDichargeCargoAddress() {
		return dichargeCargoAddress;
	}

	public void setDichargeCargoAddress(String dichargeCargoAddress) {
		this.dichargeCargoAddress = dichargeCargoAddress;
	}

	public String getDirectCity() {
		return directCity;
	}

	public void setDirectCity(String directCity) {
		this.directCity = directCity;
	}

	public String getLocalCity() {
		return localCity;
	}

	public void setLocalCity(String localCity) {
		this.localCity = localCity;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getPageView() {
		return pageView;
	}

	public void setPageView(int pageView) {
		this.pageView = pageView;
	}

	public String getReceiveCargoAddress() {
		return receiveCargoAddress;
	}

	public void setReceiveCargoAddress(String receiveCargoAddress) {
		this.receiveCargoAddress = receiveCargoAddress;
	}

	public String getRegisteredCapital() {
		return registeredCapital;
	}

	public void setRegisteredCapital(String registeredCapital) {
		this.registeredCapital = registeredCapital;
	}

	public String getSetUpTime() {
		return setUpTime;
	}

	public void setSetUpTime(String setUpTime) {
		this.setUpTime = setUpTime;
	}

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
}
