/*
 * Holds one vehicle's capacity listing: route, vehicle, driver contact, rating and price, all as
 * text, plus a follow flag and a credit image count. Setters and getters pass values through
 * unchanged. The only computed value is getInfo, which joins the route, configuration, send time,
 * length, phone, price and creation time into one display line each time it is called.
 */
package com.sollaro.kt56info.ui.model;

/*
 * 车找货
 * 
 */
public class VehicleGoodsInfo {

	private String driverCode; // 司机code
	private String licenseNumber; // 车牌Code
	private String currentAddress; // 当前站点code
	/**
	 * Kept as a String, so online checks must use equals against "0" or "1". A null or any other
	 * value matches neither state.
	 */
	private String isOnline; // 是否在线 0离线,1在线
	private String code; // 车牌Code
	private String vehicleCode;
	private String startOff; // 始发
	private String arrive; // 到达
	/**
	 * getInfo prints this field as the third segment, right after the route, so the stored text
	 * appears in the listing line exactly as it is.
	 */
	private String configure; // 车辆类型Code
	private String vehicleType; // 配置文字
	private String conditions; // 车况
	/**
	 * getInfo does not use load. The remaining-space figure in the listing line comes from length.
	 */
	private String load; // 荷载（吨）
	private String length; // 车辆长度
	private String credit; // 评级
	private String name;
	private String linkMan; // 联系人
	private String linkManPhone; // 联系电话
	private String age; // 年龄
	private String orderCount; // 接单数
	private String sendTime; // 可发货时间
	private String createCode;
	/**
	 * getInfo appends this field last, after a hyphen, so the listing shows whatever text format
	 * was stored here.
	 */
	private String createTime;
	private String commentCount; // 评论数
	private String creditPic;
	private String vehicleImg; //司机车辆的图片
	/**
	 * Shown in getInfo as the expected freight, read through getLoadPrice rather than directly.
	 */
	private String loadPrice; // 车辆价格
	/**
	 * A primitive int, so it is 0 until set. Unlike the String fields, it cannot mark an unknown
	 * value with null.
	 */
	private int creditPicNum;

	/**
	 * A primitive boolean, so a listing counts as not followed until setIsAttention(true) is
	 * called.
	 */
	private boolean isAttention; // 是否已关注
	private String info; // 发布信息 + 联系方式

	public String getVehicleImg() {
		return vehicleImg;
	}

	public void setVehicleImg(String vehicleImg) {
		this.vehicleImg = vehicleImg;
	}

	public String getDriverCode() {
		return driverCode;
	}

	public void setDriverCode(String driverCode) {
		this.driverCode = driverCode;
	}

	public String getCurrentAddress() {
		return currentAddress;
	}

	public void setCurrentAddress(String currentAddress) {
		this.currentAddress = currentAddress;
	}

	public String getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVehicleCode() {
		return vehicleCode;
	}

	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}

	public String getStartOff() {
		return startOff;
	}

	public void setStartOff(String startOff) {
		this.startOff = startOff;
	}

	public String getArrive() {
		return arrive;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	public String getConfigure() {
		return configure;
	}

	public void setConfigure(String configure) {
		this.configure = configure;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getLoad() {
		return load;
	}

	public void setLoad(String load) {
		this.load = load;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getLinkManPhone() {
		return linkManPhone;
	}

	public void setLinkManPhone(String linkManPhone) {
		this.linkManPhone = linkManPhone;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getCreateCode() {
		return createCode;
	}

	public void setCreateCode(String createCode) {
		this.createCode = createCode;
	}

	public String getCreditPic() {
		return creditPic;
	}

	public void setCreditPic(String creditPic) {
		this.creditPic = creditPic;
	}

	public int getCreditPicNum() {
		return creditPicNum;
	}

	public void setCreditPicNum(int creditPicNum) {
		this.creditPicNum = creditPicNum;
	}

	public boolean getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(boolean isAttention) {
		this.isAttention = isAttention;
	}

	/**
	 * Rebuilds the text from the fields on every call, and null fields print as "null". Example:
	 * startOff "A", arrive "B", configure "C", sendTime "T", linkManPhone "P", length "9",
	 * loadPrice "L" and createTime "D" give "从A到B,C,T,剩余空间：9,联系电话：P,期望运费：L-D".
	 */
	public String getInfo() {
		// length and loadPrice are read through their getters, while the other values are read
		// straight from the fields. A subclass that overrides getLength or getLoadPrice therefore
		// changes this text, but overriding the other getters does not.
		return "从" + startOff + "到" + arrive + "," + configure + "," + sendTime
				+ ",剩余空间：" + getLength() + ",联系电话：" + linkManPhone + ",期望运费："
				+ getLoadPrice() + "-" + createTime;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getLoadPrice() {
		return loadPrice;
	}

	public void setLoadPrice(String loadPrice) {
		this.loadPrice = loadPrice;
	}

}
