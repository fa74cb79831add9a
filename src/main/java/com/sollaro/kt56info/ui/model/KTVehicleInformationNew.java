/*
 * Holds one vehicle record as a plain mutable bean: each private field has a matching public
 * setter and getter, there is no constructor beyond the implicit one, and nothing is checked or
 * converted. Almost every value, including counts, prices, coordinates and times, is kept as a
 * String exactly as set, so any numeric use needs parsing by the caller. Only creditPicNum and
 * integral are int, and they read 0 until set. Unlike the two logistics models beside it, the
 * class does not implement Serializable.
 */
package com.sollaro.kt56info.ui.model;

public class KTVehicleInformationNew {
	/**
	 * 最后活动时间
	 */
	private String activeTime;
	/**
	 * 行驶年数
	 */
	private String age;
	/**
	 * 关注数量
	 */
	private String attentionCode;
	/**
	 * 驾车编号
	 */
	private String auCode;
	/**
	 * 认证类型
	 */
	private String authType;
	/**
	 * 车品牌
	 */
	private String brand;
	/**
	 * 车辆所在城市
	 */
	private String cityCode;
	/**
	 * 车辆编号
	 */
	private String code;
	/**
	 * 评论数量
	 */
	private String commentCount;
	/**
	 * 通用数量
	 */
	private String commonCount;
	/**
	 * 车辆配置
	 */
	private String configure;
	/**
	 * 车辆所在区
	 */
	private String counntyCode;
	/**
	 * 车创建人的编号
	 */
	private String createCode;
	/**
	 * 车辆创建时间
	 */
	private String createTime;
	/**
	 * 车信用
	 */
	private String credit;
	/**
	 * 车信用图
	 */
	private String creditPic;
	/**
	 * 车信用图的数量
	 */
	private int creditPicNum;
	/**
	 * 当前地址
	 */
	private String currentAddress;
	/**
	 * 司机名字
	 */
	private String driverName;
	/**
	 * 司机手机
	 */
	private String driverPhone;
	/**
	 * 积分
	 */
	private int integral;
	/**
	 * 是否实名认证
	 */
	private String isAuthentictionCompleted;
	/**
	 * 在线信息
	 */
	private String isOnline;
	/**
	 * 车长度
	 */
	private String length;
	/**
	 * 车牌号
	 */
	private String licenseNumber;
	/**
	 * 载重
	 */
	private String load;
	/**
	 * 装卸费
	 */
	private String loadPrice;
	/**
	 * 车所在地点
	 */
	private String location;
	/**
	 * 车所在地点时间
	 */
	private String locationTime;
	/**
	 * 车主姓名
	 */
	private String masterName;
	/**
	 * 车主手机
	 */
	private String masterPhone;
	/**
	 * 车新闻
	 */
	private String news;
	/**
	 * 车常走路线
	 */
	private String oftenRoute;
	/**
	 * 订单数量
	 */
	private String orderCount;
	/**
	 * 浏览数量
	 */
	private String pageView;
	/**
	 * 车所在省
	 */
	private String provinceCode;
	/**
	 * 车状态
	 */
	private String status;
	/**
	 * 车类型的CODE
	 */
	private String typeCode;
	/**
	 * 车类型的名字
	 */
	private String typeName;
	/**
	 * 车可载货编号
	 */
	private String vehicleGoodsCode;
	/**
	 * 车辆照片ID
	 */
	private String vehicleImg;
	/**
	 * 车重
	 */
	private String weight;
	/**
	 * 出发地、到达地（我的关注）
	 */
	private String leave;
	/**
	 * Shares the departure/arrival note above with leave. The two are set and read independently,
	 * and nothing ties them to the province, city or counntyCode fields.
	 */
	private String arrive;
	/**
	 * 车辆位置的纬度、经度（我的车辆）
	 */
	private String latitude;
	/**
	 * Shares the latitude/longitude note above. Both stay as text, so any map or distance step
	 * must parse them and cope with null when a record never had them set.
	 */
	private String longitude;


	/**
	 * Every setter stores its argument as given, null and empty strings included, and never
	 * touches another field, so the order in which setters are called does not matter.
	 */
	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}

	/**
	 * Every getter returns the stored value unchanged. For a String field that was never set the
	 * result is null, so callers that display or parse it must handle null.
	 */
	public String getActiveTime() {
		return activeTime;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAge() {
		return age;
	}

	/**
	 * attentionCode is labelled as a count in its note but is held as a String, so comparing two
	 * values as text ranks "9" above "10"; parse before sorting.
	 */
	public void setAttentionCode(String attentionCode) {
		this.attentionCode = attentionCode;
	}

	public String getAttentionCode() {
		return attentionCode;
	}

	public void setAuCode(String auCode) {
		this.auCode = auCode;
	}

	public String getAuCode() {
		return auCode;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getAuthType() {
		return authType;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBrand() {
		return brand;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Like commonCount, orderCount and pageView, the comment count is text. Adding to it means
	 * Integer.parseInt, which throws NumberFormatException for null, empty or non-numeric text.
	 */
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommonCount(String commonCount) {
		this.commonCount = commonCount;
	}

	public String getCommonCount() {
		return commonCount;
	}

	public void setConfigure(String configure) {
		this.configure = configure;
	}

	public String getConfigure() {
		return configure;
	}

	/**
	 * The property name derived from this accessor pair keeps the spelling counntyCode, so any
	 * name-based binding to this bean has to use that exact spelling.
	 */
	public void setCounntyCode(String counntyCode) {
		this.counntyCode = counntyCode;
	}

	public String getCounntyCode() {
		return counntyCode;
	}

	public void setCreateCode(String createCode) {
		this.createCode = createCode;
	}

	public String getCreateCode() {
		return createCode;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getCredit() {
		return credit;
	}

	public void setCreditPic(String creditPic) {
		this.creditPic = creditPic;
	}

	public String getCreditPic() {
		return creditPic;
	}

	/**
	 * creditPicNum is an int here, while LogisticIntraCityModel keeps a field of the same name as
	 * a String. Moving values between the two needs an explicit conversion, e.g. String.valueOf(3)
	 * gives "3".
	 */
	public void setCreditPicNum(int creditPicNum) {
		this.creditPicNum = creditPicNum;
	}

	public int getCreditPicNum() {
		return creditPicNum;
	}

	public void setCurrentAddress(String currentAddress) {
		this.currentAddress = currentAddress;
	}

	public String getCurrentAddress() {
		return currentAddress;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	/**
	 * integral is the other int field. An unset record reports 0, which cannot be told apart from
	 * a real score of 0.
	 */
	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getIntegral() {
		return integral;
	}

	/**
	 * The completion flag is text rather than boolean, so the caller decides which string means
	 * completed. This accessor pair matches the one in LogisticIntraCityModel.
	 */
	public void setIsAuthentictionCompleted(String isAuthentictionCompleted) {
		this.isAuthentictionCompleted = isAuthentictionCompleted;
	}

	public String getIsAuthentictionCompleted() {
		return isAuthentictionCompleted;
	}

	/**
	 * Online state is also text, and nothing here maps it to true or false.
	 */
	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public String getIsOnline() {
		return isOnline;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getLength() {
		return length;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLoad(String load) {
		this.load = load;
	}

	public String getLoad() {
		return load;
	}

	public void setLoadPrice(String loadPrice) {
		this.loadPrice = loadPrice;
	}

	public String getLoadPrice() {
		return loadPrice;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	/**
	 * location and locationTime are separate strings with no link enforced. Setting one leaves the
	 * other as it was, so an old time can sit beside a new location.
	 */
	public void setLocationTime(String locationTime) {
		this.locationTime = locationTime;
	}

	public String getLocationTime() {
		return locationTime;
	}

	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterPhone(String masterPhone) {
		this.masterPhone = masterPhone;
	}

	public String getMasterPhone() {
		return masterPhone;
	}

	public void setNews(String news) {
		this.news = news;
	}

	public String getNews() {
		return news;
	}

	public void setOftenRoute(String oftenRoute) {
		this.oftenRoute = oftenRoute;
	}

	public String getOftenRoute() {
		return oftenRoute;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setPageView(String pageView) {
		this.pageView = pageView;
	}

	public String getPageView() {
		return pageView;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setVehicleGoodsCode(String vehicleGoodsCode) {
		this.vehicleGoodsCode = vehicleGoodsCode;
	}

	public String getVehicleGoodsCode() {
		return vehicleGoodsCode;
	}

	public void setVehicleImg(String vehicleImg) {
		this.vehicleImg = vehicleImg;
	}

	public String getVehicleImg() {
		return vehicleImg;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getWeight() {
		return weight;
	}

	public void setLeave(String leave) {
		this.leave = leave;
	}

	public String getLeave() {
		return leave;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	public String getArrive() {
		return arrive;
	}

	/**
	 * Latitude is stored as text. For example, setLatitude("31.2") followed by
	 * Double.parseDouble(getLatitude()) yields 31.2, while an unset value makes that parse throw
	 * NullPointerException.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return longitude;
	}


}
