/*
 * Holds one order's data as a flat set of private fields, each read and written through its own
 * get/set pair, with no constructor logic, validation or derived values. Setters store the
 * argument as given and getters return it unchanged, so the state is only the last value written
 * and nothing is computed from other fields. Prices, fees, weight and volume are Strings, so
 * callers must parse them, while counts, several flags and payAmount are ints. Until set, String
 * fields read as null, int fields as 0 and the boolean as false.
 */
package com.sollaro.kt56info.ui.model;

public class KTPagerModel3 {

	/** 账号名称*/
	private String accountName;
	/** 增值服务*/
	private String addService;
	/**
	 * Kept as a String like the other money fields, so any arithmetic needs the caller to parse
	 * it; backPriceType below is an int and is set separately, with nothing tying the two
	 * together.
	 */
	private String backPrice;
	/** 返单类型*/
	private int backPriceType;
	/** 银行账号*/
	private String bankAccount;
	/** 货物名称*/
	private String cargoName;
	/** 件数*/
	private int cargoNumber;
	/**
	 * A free-form String with no check on format or uniqueness; it is separate from id, orderCode,
	 * shortOrderCode and uniqueOrderCode, and nothing here keeps those in step.
	 */
	private String code;
	/**
	 * collectionPay and collectiondelivery differ in case as well as in wording, so their
	 * accessors must be called by their exact names, setCollectionPay and setCollectiondelivery;
	 * neither value is checked or parsed.
	 */
	private String collectionPay;
	private String collectiondelivery;
	/** 备注*/
	private String commonRemark;
	/** 收货人地区*/
	private String consigneeArea;
	/** 收货人姓名*/
	private String consigneeName;
	/** 收货人手机号*/
	private String consigneePhone;
	/** 收货人所选网点*/
	private String consigneeSites;
	/** 收货人网点地址 */
	private String consigneeSitesAddress;
	/** 收货人网点的行政编码*/
	private String consigneeSitesArea;
	/** 收货人所选网点的网点编号*/
	private String consigneeSitesCode;
	/** 收货人网点的联系人手机号*/
	private String consigneeSitesMobile;
	/** 收货人网点的联系人电话*/
	private String consigneeSitesPhone;
	/** 下单时间 */
	private String createTime;
	/** 送货地址*/
	private String deliveryAddress;
	/** 送货费用*/
	private String deliveryFee;
	/** 送货类型*/
	private String deliveryType;
	/** 送货类型名称 */
	private String deliveryTypeStr;
	/**
	 * An int, so an order whose value was never set reads 0, the same as one explicitly set to 0.
	 */
	private int difficultThingStatus;
	/**  主键id*/
	private String id;
	/** 保险费用*/
	private String insuredFee;
	/** 保险保值*/
	private String insuredSum;
	/** 是否已评价*/
	private boolean isComment;
	/** 是否已确认网点*/
	private int isConfirmedSite;
	/** 是否付款*/
	private int isPay;
	/** 是否返单*/
	private int isReturn;
	/** 订单号*/
	private String orderCode;
	/** 订单状态代码*/
	private String orderStatusKey;
	/** 订单状态*/
	private int orderStatusValue;
	/** 订单类型*/
	private String orderType;
	/** 订单类型名称*/
	private String orderTypeStr;
	/** 支付金额*/
	private int payAmount;
	/** 支付方式名称*/
	private String paymentStr;
	/** 支付方式*/
	private String paymentType;
	/** 价格*/
	private String price;
	/** 收货地址*/
	private String receiveAddress;
	/** 发货人地区*/
	private String shipmentArea;
	/** 发货网点*/
	private String shipmentSites;
	/** 发货网点电话*/
	private String shipmentsSitesPhone;
	/** 发货人姓名*/
	private String shipmentsname;
	/**  发货人手机*/
	private String shipmentsphone;
	/** 短订单号*/
	private String shortOrderCode;
	/**  状态*/
	private String status;
	/**  状态名称*/
	private String statusStr;
	/** 中转网点*/
	private String transferSites;
	/**
	 * Kept apart from orderCode and shortOrderCode; setting any one of them leaves the others as
	 * they were.
	 */
	private String uniqueOrderCode;
	/**  用户编码*/
	private String userCode;
	/** 体积*/
	private String volume;
	/**
	 * A String with no parsing or default; getWaitNotice returns null until setWaitNotice runs.
	 */
	private String waitNotice;
	/**  重量*/
	private String weight;

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountName() {
		return this.accountName;
	}

	public void setAddService(String addService) {
		this.addService = addService;
	}
	
	public String getAddService() {
		return this.addService;
	}

	public void setBackPrice(String backPrice) {
		this.backPrice = backPrice;
	}

	public String getBackPrice() {
		return this.backPrice;
	}

	/**
	 * No range check: any int, including a negative one, is stored as passed.
	 */
	public void setBackPriceType(int backPriceType) {
		this.backPriceType = backPriceType;
	}

	public int getBackPriceType() {
		return this.backPriceType;
	}

	/**
	 * Stored and returned as plain text, with no masking or formatting applied.
	 */
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankAccount() {
		return this.bankAccount;
	}

	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}

	public String getCargoName() {
		return this.cargoName;
	}

	/**
	 * Accepts zero and negative counts; a count that was never set also reads 0.
	 */
	public void setCargoNumber(int cargoNumber) {
		this.cargoNumber = cargoNumber;
	}

	public int getCargoNumber() {
		return this.cargoNumber;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	public void setCollectionPay(String collectionPay) {
		this.collectionPay = collectionPay;
	}

	public String getCollectionPay() {
		return this.collectionPay;
	}

	public void setCollectiondelivery(String collectiondelivery) {
		this.collectiondelivery = collectiondelivery;
	}

	public String getCollectiondelivery() {
		return this.collectiondelivery;
	}

	public void setCommonRemark(String commonRemark) {
		this.commonRemark = commonRemark;
	}

	public String getCommonRemark() {
		return this.commonRemark;
	}

	public void setConsigneeArea(String consigneeArea) {
		this.consigneeArea = consigneeArea;
	}

	public String getConsigneeArea() {
		return this.consigneeArea;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}
	
	public String getConsigneeName() {
		return this.consigneeName;
	}
	
	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}
	
	public String getConsigneePhone() {
		return this.consigneePhone;
	}
	public void setConsigneeSites(String consigneeSites) {
		this.consigneeSites = consigneeSites;
	}
	public String getConsigneeSites() {
		return this.consigneeSites;
	}

	public void setConsigneeSitesAddress(String consigneeSitesAddress) {
		this.consigneeSitesAddress = consigneeSitesAddress;
	}
	
	public String getConsigneeSitesAddress() {
		return this.consigneeSitesAddress;
	}

	public void setConsigneeSitesArea(String consigneeSitesArea) {
		this.consigneeSitesArea = consigneeSitesArea;
	}
	
	public String getConsigneeSitesArea() {
		return this.consigneeSitesArea;
	}
	
	public void setConsigneeSitesCode(String consigneeSitesCode) {
		this.consigneeSitesCode = consigneeSitesCode;
	}
	
	public String getConsigneeSitesCode() {
		return this.consigneeSitesCode;
	}

	public void setConsigneeSitesMobile(String consigneeSitesMobile) {
		this.consigneeSitesMobile = consigneeSitesMobile;
	}
	
	public String getConsigneeSitesMobile() {
		return this.consigneeSitesMobile;
	}

	public void setConsigneeSitesPhone(String consigneeSitesPhone) {
		this.consigneeSitesPhone = consigneeSitesPhone;
	}
	
	public String getConsigneeSitesPhone() {
		return this.consigneeSitesPhone;
	}

	/**
	 * Kept as a String with no parsing, so its format is whatever the caller stored, and any
	 * sorting or comparison on it is textual unless the caller parses it.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getCreateTime() {
		return this.createTime;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}
	
	public String getDeliveryAddress() {
		return this.deliveryAddress;
	}

	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}
	
	public String getDeliveryFee() {
		return this.deliveryFee;
	}

	/**
	 * Does not touch deliveryTypeStr. A caller that changes the type code must also set the
	 * matching name, or the two will disagree; the same holds for orderType, paymentType and
	 * status with their Str fields.
	 */
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}
	
	public String getDeliveryType() {
		return this.deliveryType;
	}

	public void setDeliveryTypeStr(String deliveryTypeStr) {
		this.deliveryTypeStr = deliveryTypeStr;
	}
	
	public String getDeliveryTypeStr() {
		return this.deliveryTypeStr;
	}
	public void setDifficultThingStatus(int difficultThingStatus) {
		this.difficultThingStatus = difficultThingStatus;
	}
	
	public int getDifficultThingStatus() {
		return this.difficultThingStatus;
	}

	/**
	 * No null or empty check, and nothing here requires id to be set before the object is used.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return this.id;
	}

	public void setInsuredFee(String insuredFee) {
		this.insuredFee = insuredFee;
	}

	public String getInsuredFee() {
		return this.insuredFee;
	}

	public void setInsuredSum(String insuredSum) {
		this.insuredSum = insuredSum;
	}
	
	public String getInsuredSum() {
		return this.insuredSum;
	}
	
	/**
	 * The only boolean flag; isConfirmedSite, isPay and isReturn are ints, so those are tested by
	 * value rather than used directly as a condition.
	 */
	public void setIsComment(boolean isComment) {
		this.isComment = isComment;
	}
	
	/**
	 * Named with the get prefix rather than is, matching the int flags beside it.
	 */
	public boolean getIsComment() {
		return this.isComment;
	}

	public void setIsConfirmedSite(int isConfirmedSite) {
		this.isConfirmedSite = isConfirmedSite;
	}
	
	public int getIsConfirmedSite() {
		return this.isConfirmedSite;
	}

	/**
	 * Stores any int; nothing here limits it to 0 and 1, and an unset value reads 0.
	 */
	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}
	
	public int getIsPay() {
		return this.isPay;
	}
	
	public void setIsReturn(int isReturn) {
		this.isReturn = isReturn;
	}
	
	public int getIsReturn() {
		return this.isReturn;
	}
	
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderCode() {
		return this.orderCode;
	}

	/**
	 * orderStatusKey is a String and orderStatusValue an int. They are stored independently, so
	 * setting one never updates the other.
	 */
	public void setOrderStatusKey(String orderStatusKey) {
		this.orderStatusKey = orderStatusKey;
	}
	
	public String getOrderStatusKey() {
		return this.orderStatusKey;
	}

	public void setOrderStatusValue(int orderStatusValue) {
		this.orderStatusValue = orderStatusValue;
	}
	
	public int getOrderStatusValue() {
		return this.orderStatusValue;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	public String getOrderType() {
		return this.orderType;
	}

	public void setOrderTypeStr(String orderTypeStr) {
		this.orderTypeStr = orderTypeStr;
	}
	
	public String getOrderTypeStr() {
		return this.orderTypeStr;
	}

	/**
	 * payAmount is a whole-number int, while price, deliveryFee and insuredFee are Strings;
	 * nothing here converts between them or checks that they agree. For example, setting price to
	 * "12.50" leaves payAmount at whatever it held, 0 if it was never set.
	 */
	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
	
	public int getPayAmount() {
		return this.payAmount;
	}

	public void setPaymentStr(String paymentStr) {
		this.paymentStr = paymentStr;
	}
	
	public String getPaymentStr() {
		return this.paymentStr;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	
	public String getPaymentType() {
		return this.paymentType;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getPrice() {
		return this.price;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}
	
	public String getReceiveAddress() {
		return this.receiveAddress;
	}

	public void setShipmentArea(String shipmentArea) {
		this.shipmentArea = shipmentArea;
	}
	
	public String getShipmentArea() {
		return this.shipmentArea;
	}

	public void setShipmentSites(String shipmentSites) {
		this.shipmentSites = shipmentSites;
	}
	
	public String getShipmentSites() {
		return this.shipmentSites;
	}

	/**
	 * The accessor names copy the field spellings exactly (shipmentsSitesPhone, shipmentsname and
	 * shipmentsphone, next to shipmentArea and shipmentSites), so callers must match that mix of
	 * spellings.
	 */
	public void setShipmentsSitesPhone(String shipmentsSitesPhone) {
		this.shipmentsSitesPhone = shipmentsSitesPhone;
	}
	
	public String getShipmentsSitesPhone() {
		return this.shipmentsSitesPhone;
	}

	public void setShipmentsname(String shipmentsname) {
		this.shipmentsname = shipmentsname;
	}
	
	public String getShipmentsname() {
		return this.shipmentsname;
	}

	public void setShipmentsphone(String shipmentsphone) {
		this.shipmentsphone = shipmentsphone;
	}

	public String getShipmentsphone() {
		return this.shipmentsphone;
	}

	public void setShortOrderCode(String shortOrderCode) {
		this.shortOrderCode = shortOrderCode;
	}

	public String getShortOrderCode() {
		return this.shortOrderCode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getStatusStr() {
		return this.statusStr;
	}

	public void setTransferSites(String transferSites) {
		this.transferSites = transferSites;
	}

	public String getTransferSites() {
		return this.transferSites;
	}

	public void setUniqueOrderCode(String uniqueOrderCode) {
		this.uniqueOrderCode = uniqueOrderCode;
	}

	public String getUniqueOrderCode() {
		return this.uniqueOrderCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserCode() {
		return this.userCode;
	}

	/**
	 * Volume, like weight, is a String, so neither its unit nor its number format is checked, and
	 * it must be parsed before any calculation.
	 */
	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getVolume() {
		return this.volume;
	}

	public void setWaitNotice(String waitNotice) {
		this.waitNotice = waitNotice;
	}

	public String getWaitNotice() {
		return this.waitNotice;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getWeight() {
		return this.weight;
	}
}
