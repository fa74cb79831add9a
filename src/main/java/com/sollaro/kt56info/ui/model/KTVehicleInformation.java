/*
 * Holds one vehicle or freight listing (driver, contact, vehicle, cargo, route, price and credit
 * details), all as Strings behind plain get/set pairs. Values are stored and returned as given
 * with no parsing, so numeric-looking fields such as freight, load, age, orderCount and
 * commentCount must be parsed by callers. The one piece of behaviour is toString, which builds a
 * readable line from a subset of the fields.
 */
package com.sollaro.kt56info.ui.model;

public class KTVehicleInformation {
	/** 是否关注*/
	private String isAttention;
	/**
	 * One of several separate code Strings (driverCode, vehicleCode, cargoTypeCode, code and
	 * createCode); nothing here links one to another.
	 */
	private String driverCode;
	/**
	 * Held as a String alongside creditPic; nothing ties this number to the stored picture value.
	 */
	private String creditPicNum;
	private String currentAddress;
	private String  creditPic ;
	private String  createTime ; //创建时间
	/** 车辆配置 */
	private String  configure ;// 车辆配置
	/**
	 * Kept as a String, so ages compare as text unless they are parsed; for example, "9" sorts
	 * after "10".
	 */
	private String  age ;// 年龄
	/** 发布人 */
	private String 	createCode ;// 发布人
	private String  linkMan ;//联系人
	private String  linkManPhone ;//联系电话
	/**
	 * A String with no check on its unit or number format.
	 */
	private String  load ;//容积
	private String  name ;
	private String  orderCount ;//订单数
	private String  sendTime ;//发车时间
	private String  vehicleCode ;//车辆编号
	private String  vehicleImg ; //车辆图片
	/**
	 * vehicleType and vehicleTypeName are independent fields, and toString prints only
	 * vehicleTypeName.
	 */
	private String  vehicleType ;  //车型
	private String  address ; //地址
	/**
	 * length and vehicleLength are separate fields and toString prints both; setting one does not
	 * change the other.
	 */
	private String  length ; //车长
	private String  arrive ;  //到达地点
	private String  cargoTypeCode ;//货物类型编码
	private String  licenseNumber ;
	
	private String  cargoTypeName ; // 货物类型名称
	private String 	code ; 
	private String 	freight ; //运费
	private String  credit ; //信用
	private String  conditions ;
	/**
	 * 货主
	 * */
	private String shipmentsName; 
	private String shipmentsPhone; 
	private String  startOff ;
	/** 车长*/
	private String vehicleLength;
	/** 车型*/
	private String vehicleTypeName;
	private String info;
	
	/**
	 * Separate from freight; nothing here relates the two prices.
	 */
	private String loadPrice;
	/** 在线*/
	private String isOnline;
	private String masterName;
	private String commentCount;
	/**
	 * Returns the stored String; like isOnline, it is not a boolean, so any check needs a text
	 * comparison.
	 */
	public String getIsAttention() {
		return isAttention;
	}
	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}
	public String getDriverCode() {
		return driverCode;
	}
	public void setDriverCode(String driverCode) {
		this.driverCode = driverCode;
	}
	public String getCreditPicNum() {
		return creditPicNum;
	}
	public void setCreditPicNum(String creditPicNum) {
		this.creditPicNum = creditPicNum;
	}
	public String getCurrentAddress() {
		return currentAddress;
	}
	public void setCurrentAddress(String currentAddress) {
		this.currentAddress = currentAddress;
	}
	public String getCreditPic() {
		return creditPic;
	}
	public void setCreditPic(String creditPic) {
		this.creditPic = creditPic;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getConfigure() {
		return configure;
	}
	public void setConfigure(String configure) {
		this.configure = configure;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getCreateCode() {
		return createCode;
	}
	public void setCreateCode(String createCode) {
		this.createCode = createCode;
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
	public String getLoad() {
		return load;
	}
	public void setLoad(String load) {
		this.load = load;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getVehicleCode() {
		return vehicleCode;
	}
	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}
	public String getVehicleImg() {
		return vehicleImg;
	}
	public void setVehicleImg(String vehicleImg) {
		this.vehicleImg = vehicleImg;
	}
	public String getVehicleType() {
		return vehicleType;
	}
	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getArrive() {
		return arrive;
	}
	public void setArrive(String arrive) {
		this.arrive = arrive;
	}
	public String getCargoTypeCode() {
		return cargoTypeCode;
	}
	public String getLicenseNumber() {
		return licenseNumber;
	}
	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}
	public void setCargoTypeCode(String cargoTypeCode) {
		this.cargoTypeCode = cargoTypeCode;
	}
	public String getCargoTypeName() {
		return cargoTypeName;
	}
	public String getShipmentsPhone() {
		return shipmentsPhone;
	}
	public void setShipmentsPhone(String shipmentsPhone) {
		this.shipmentsPhone = shipmentsPhone;
	}
	public void setCargoTypeName(String cargoTypeName) {
		this.cargoTypeName = cargoTypeName;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getShipmentsName() {
		return shipmentsName;
	}
	public void setShipmentsName(String shipmentsName) {
		this.shipmentsName = shipmentsName;
	}
	public String getStartOff() {
		return startOff;
	}
	public void setStartOff(String startOff) {
		this.startOff = startOff;
	}
	public String getVehicleLength() {
		return vehicleLength;
	}
	public void setVehicleLength(String vehicleLength) {
		this.vehicleLength = vehicleLength;
	}
	public String getVehicleTypeName() {
		return vehicleTypeName;
	}
	public void setVehicleTypeName(String vehicleTypeName) {
		this.vehicleTypeName = vehicleTypeName;
	}
	public String getIsOnline() {
		return isOnline;
	}
	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}
	public String getMasterName() {
		return masterName;
	}
	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}
	public String getConditions() {
		return conditions;
	}
	public void setConditions(String conditions) {
		this.conditions = conditions;
	}
	/**
	 * Concatenates 17 fields in a fixed order, and any field never set prints as null, so a fresh
	 * instance yields "KTVehicleInformation [address=null, arrive=null, ...". Fields such as
	 * driverCode, linkManPhone, vehicleType, info and loadPrice are not included, so this text is
	 * not a complete dump of the object.
	 */
	@Override
	public String toString() {
		return "KTVehicleInformation [address=" + address + ", arrive="
				+ arrive + ", cargoTypeCode=" + cargoTypeCode
				+ ", cargoTypeName=" + cargoTypeName + ", code=" + code
				+ ", freight=" + freight + ", credit=" + credit
				+ ", licenseNumber=" + licenseNumber + ", conditions="
				+ conditions + ", shipmentsName=" + shipmentsName
				+ ", startOff=" + startOff + ", vehicleLength=" + vehicleLength
				+ ", vehicleTypeName=" + vehicleTypeName + ", shipmentsPhone="
				+ shipmentsPhone + ", isOnline=" + isOnline + ", masterName="
				+ masterName + ", length=" + length + "]";
	}
	/**
	 * info, loadPrice and commentCount have accessors after toString but are left out of its text.
	 */
	public String getInfo() {
		return info;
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
	/**
	 * The count is held as a String; parse it before arithmetic or numeric sorting.
	 */
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
}
