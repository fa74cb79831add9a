/*
 * Holds one logistics entry as text fields with getters and setters, covering the company,
 * contact, departure and arrival places with their codes, coordinates, detailed addresses and
 * areas, plus prices, credit and picture details. Every field except isTop starts null, while
 * isTop starts as "0". Nothing here parses or cross-checks values: coordinates, prices and counts
 * stay text, so callers convert them before use.
 */
package com.sollaro.kt56info.ui.model;

//卡车 物流中心
public class KTLogisticHall {
	/**
	 * No constructor is declared, so objects come only from the implicit no-argument constructor
	 * and are filled by setters in any order.
	 */
	private String imageUrl;// 图片
	private String logistics_name;// 物流公司
	private String bussinessContact;// 业务联系人
	private String leave_sites_name;// 出发地
	private String arrive_sites_name;// 到达地
	private String leave_sites_code;// 出发地code
	private String arrive_sites_code;// 到达地code
	/**
	 * Coordinates are Strings, so a value such as "116.4" must be parsed, for example with
	 * Double.parseDouble, before any map or distance use; that call throws on null or empty text,
	 * and X and Y are never checked against each other.
	 */
	private String leave_sites_X;// 出发地X
	private String leave_sites_Y;// 出发地Y
	private String arrive_sites_X;// 到达地X
	private String arrive_sites_Y;// 到达地Y
	private String leave_address;//出发的详细地址
	private String arrive_address;//到达的详细地址
	private String leave_area;
	private String arrive_area;
	private String credit;
	/**
	 * Both prices are text; a blank or non-numeric value passes through unchanged and only fails
	 * when a caller parses it.
	 */
	private String bulkyCargoPrice;// 泡货
	private String heavyCargoPrice;// 重货
	private String createtime;
	/**
	 * counts and creditPicNum hold numbers as text, so "10" sorts before "9" in a string
	 * comparison unless the values are parsed first.
	 */
	private String counts;
	private String mobile;//联系电话
	private String courseCode;//线路代码
	private String creditPic;//图片名称
	private String creditPicNum;//图片数量
	/**
	 * Defaults to "0" rather than null, so getIsTop returns "0" for any object whose setter was
	 * never called; setIsTop(null) replaces that default with null.
	 */
	private String isTop="0";//是否是优先货源
	/**
	 * Has no default, so it reads null until set, unlike isTop.
	 */
	private String isAuthentictionCompleted;//是否完成认证
	
	public String getIsAuthentictionCompleted() {
		return isAuthentictionCompleted;
	}
	public void setIsAuthentictionCompleted(String isAuthentictionCompleted) {
		this.isAuthentictionCompleted = isAuthentictionCompleted;
	}
	public String getArrive_sites_code() {
		return arrive_sites_code;
	}
	public void setArrive_sites_code(String arrive_sites_code) {
		this.arrive_sites_code = arrive_sites_code;
	}
	public String getLeave_sites_code() {
		return leave_sites_code;
	}
	public void setLeave_sites_code(String leave_sites_code) {
		this.leave_sites_code = leave_sites_code;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getBussinessContact() {
		return bussinessContact;
	}
	public void setBussinessContact(String bussinessContact) {
		this.bussinessContact = bussinessContact;
	}
	public String getLeave_area() {
		return leave_area;
	}
	public void setLeave_area(String leave_area) {
		this.leave_area = leave_area;
	}
	public String getArrive_area() {
		return arrive_area;
	}
	public void setArrive_area(String arrive_area) {
		this.arrive_area = arrive_area;
	}
	
	public String getLeave_sites_X() {
		return leave_sites_X;
	}
	public void setLeave_sites_X(String leave_sites_X) {
		this.leave_sites_X = leave_sites_X;
	}
	public String getLeave_sites_Y() {
		return leave_sites_Y;
	}
	public void setLeave_sites_Y(String leave_sites_Y) {
		this.leave_sites_Y = leave_sites_Y;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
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
	public String getArrive_sites_name() {
		return arrive_sites_name;
	}
	public String getArrive_sites_X() {
		return arrive_sites_X;
	}
	public void setArrive_sites_X(String arrive_sites_X) {
		this.arrive_sites_X = arrive_sites_X;
	}
	public String getArrive_sites_Y() {
		return arrive_sites_Y;
	}
	public void setArrive_sites_Y(String arrive_sites_Y) {
		this.arrive_sites_Y = arrive_sites_Y;
	}
	/**
	 * This setter is placed apart from its getter above; both read and write the same
	 * arrive_sites_name field.
	 */
	public void setArrive_sites_name(String arrive_sites_name) {
		this.arrive_sites_name = arrive_sites_name;
	}
	public String getLeave_sites_name() {
		return leave_sites_name;
	}
	public void setLeave_sites_name(String leave_sites_name) {
		this.leave_sites_name = leave_sites_name;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getLogistics_name() {
		return logistics_name;
	}
	public void setLogistics_name(String logistics_name) {
		this.logistics_name = logistics_name;
	}
	public String getCounts() {
		return counts;
	}
	public void setCounts(String counts) {
		this.counts = counts;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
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
	public String getLeave_address() {
		return leave_address;
	}
	public void setLeave_address(String leave_address) {
		this.leave_address = leave_address;
	}
	public String getArrive_address() {
		return arrive_address;
	}
	public void setArrive_address(String arrive_address) {
		this.arrive_address = arrive_address;
	}
	public String getIsTop() {
		return isTop;
	}
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	
}
