/*
 * Mutable bean for one logistics company card: identifiers, name, address, intro, phone, credit
 * picture, served cities, image and a few counters, each with a getter and setter pair. It holds
 * no logic. The String fields start null and the three int counters start at 0 until they are set.
 */
package com.sollaro.kt56info.ui.model;

/**
 * One logistics company (site) card of the logistics hall
 * (bori/shipment/site/logistics/pager "list").
 */
public class SitesIntroEntity {
	private String code;
	private String sitesCode;
	private String companyName;
	private String companyAddress;
	private String companyIntro;
	private String contactPhone;
	/**
	 * This is kept as a String although it is a count, unlike fans, orderCount and pageView. It
	 * can be null, and any arithmetic on it needs parsing first.
	 */
	private String comment; // 评论条数
	private String creditPic;
	/**
	 * This is stored as text beside creditPic, and nothing here checks that it is numeric.
	 */
	private String creditPicNum;
	/**
	 * directCity and localCity are free strings, and this class imposes no list format or
	 * separator on them.
	 */
	private String directCity;
	private String localCity;
	/**
	 * The counters declared as int can never be null. A card whose counter was never set reads 0,
	 * so 0 cannot tell an unset value from a real zero.
	 */
	private int fans; // 粉丝
	private String imageUrl;
	private int orderCount; // 成功订单
	private int pageView; // 点击次数
	private String receiveCargoAddress;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSitesCode() {
		return sitesCode;
	}

	public void setSitesCode(String sitesCode) {
		this.sitesCode = sitesCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public String getCompanyIntro() {
		return companyIntro;
	}

	public void setCompanyIntro(String companyIntro) {
		this.companyIntro = companyIntro;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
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
}
