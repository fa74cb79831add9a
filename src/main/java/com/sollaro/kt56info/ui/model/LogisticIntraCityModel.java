/*
 * Carries one intra-city logistics route or station listing as a Serializable bean of String
 * fields with getter/setter pairs and no logic. The departure and arrival sides mirror each other:
 * each has an area code, site code, site name, X/Y coordinates and a detailed address. Every field
 * starts null except isTop, which starts as "0". Nothing validates or converts values, so prices,
 * counts and coordinates stay as text.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;

/***
 * 同城货运实体
 *
 */
public class LogisticIntraCityModel implements Serializable {

	/**
	 * Fixed version id for Java serialization. Keep it when fields change compatibly, because a
	 * different value makes previously serialized instances fail to read back with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -8942440177627597855L;

	/**
	 * The authentication flag is declared ahead of the other fields with its accessors beside it.
	 * Declaration order has no effect on how the accessors behave.
	 */
	private String isAuthentictionCompleted;

	public String getIsAuthentictionCompleted() {
		return isAuthentictionCompleted;
	}

	public void setIsAuthentictionCompleted(String isAuthentictionCompleted) {
		this.isAuthentictionCompleted = isAuthentictionCompleted;
	}

	private String mobile;
	private String logistics_name;
	// *发出区域编码
	private String leave_area;
	// *接收区域编码
	private String arrive_area;
	// *发出站点名称
	private String leave_sites_name;
	// *发出站点纬度
	private String leave_sites_Y;
	// *发出站点经度
	private String leave_sites_X;
	// *发出站点编码
	private String leave_sites_code;
	// *到达站点编码
	private String arrive_sites_code;
	// * 到达站点名称
	private String arrive_sites_name;
	// *到达站点经度
	private String arrive_sites_X;
	// *到达站点纬度
	private String arrive_sites_Y;

	// * 信用等级
	private String credit;
	// *次数的总和
	private String counts;
	// *在线路线的启始时间
	private String createtime;
	// 在线路线编码
	private String courseCode;
	private String comment_count;

	// *站点广告图片地址
	private String imageUrl;
	// *发出站点详细地址
	private String leave_address;
	/**
	 * These accessors use arrive_address, which is declared further down. Java resolves fields
	 * anywhere in the class body, so the position is legal.
	 */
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

	// *到达站点详细地址
	private String arrive_address;
	// *信用图地址
	private String creditPic;
	// *信用图数量
	private String creditPicNum;
	// *重货运费
	private String heavyCargoPrice;
	// *泡货运费
	private String bulkyCargoPrice;
	// *商家联系
	private String bussinessContact;

	// 距离
	private String distance;

	// 是否置顶，默认 "0"
	private String isTop = "0";

	/**
	 * The explicit no-argument constructor only calls super(), leaving every field null except
	 * isTop. It keeps an empty instance constructible even if another constructor is added, since
	 * declaring any constructor removes the implicit one.
	 */
	public LogisticIntraCityModel() {
		super();
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getComment_count() {
		return comment_count;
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

	/**
	 * Per the field notes, X holds the longitude and Y the latitude for both the leave and the
	 * arrive sites. Swapping them would place a site at the wrong point.
	 */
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

	/**
	 * creditPicNum is a String here but an int in KTVehicleInformationNew, so copying between them
	 * needs Integer.parseInt or String.valueOf.
	 */
	public String getCreditPicNum() {
		return creditPicNum;
	}

	public void setCreditPicNum(String creditPicNum) {
		this.creditPicNum = creditPicNum;
	}

	/**
	 * Returns "0" for a fresh instance. setIsTop(null) replaces that default with null, so a
	 * comparison written as "1".equals(getIsTop()) avoids a NullPointerException.
	 */
	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public String getLeave_sites_code() {
		return leave_sites_code;
	}

	public void setLeave_sites_code(String leave_sites_code) {
		this.leave_sites_code = leave_sites_code;
	}

	public String getArrive_sites_code() {
		return arrive_sites_code;
	}

	public void setArrive_sites_code(String arrive_sites_code) {
		this.arrive_sites_code = arrive_sites_code;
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

	/**
	 * Distance is whatever text was set. The class does no measuring from the X/Y fields, so the
	 * value stays the same if the coordinates are later changed.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
