/*
 * Holds the details of one transit waybill for display: shipper and consignee, cargo, the sites
 * along the route, exception handling, the carrying vehicle, tracking and order status. It has no
 * logic of its own. Each field is stored by its setter and returned by its getter unchanged, with
 * no checks, defaults, conversion or derivation. No call order is needed, and any field stays null
 * until a caller sets it. Related fields are independent, so a caller that fills one, such as a
 * status code, must also fill its companion, such as its display text.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;
import java.util.Date;

public class UiLogisticsTransitOrderDetail implements Serializable  {

	/**
	 * Java serialization compares this value when it reads a stored instance. Changing it makes
	 * instances written earlier fail to deserialize with InvalidClassException. Keeping it at 1
	 * lets fields be added, and a new field is read as null from older data.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * code, orderCode, shortOrderCode and trackCode are four separate identifiers. None of them is
	 * derived from another here, so each must be set on its own.
	 */
	private String code; //编码
	private String shipmentsName; //发货人姓名
	private String shipmentsPhone; //发货人手机号
	private String cargoName; //货物名称
	private String cargoCode; //货物code
	/**
	 * Each site code and its name (shipment, consignee, transfer, and later front, current and
	 * next) are separate fields. Setting a code does not fill in the name, so both must be set to
	 * show a site together with its name.
	 */
	private String shipmentSites; //始发网点
	private String shipmentSitesName; //始发网点名称
	private String consigneeSites; //到达网点
	private String consigneeSitesName; //到达网点名称
	/**
	 * Boxed Long, so an unset count is null rather than 0. Unboxing it into a long throws
	 * NullPointerException when nothing was set.
	 */
	private Long cargoNumber; //货物数量
	private String consigneeName; //收货名称
	private String consigneePhone; //收货人手机号
	private String transferSites; //中转网点
	private String transferSitesName; //中转网点名称
	/**
	 * Kept as text, so this class does no arithmetic or rounding on the amount. Any parsing or
	 * formatting happens in the caller.
	 */
	private String price; //货物总费用
	private String paymentType; //付款方式
	private String remark; //备注
	private String addedServicesCodes; //增值服务编码
	/**
	 * Nothing here checks the value, so the Y rule holds only if whoever sets the field keeps it.
	 * It is a String compared by content, not a boolean.
	 */
	private String difficultThingStatus; //异常状态 Y表示存在
	private String addedServicesName; //增值服务名称
	private String difficultThingType; //异常类型
	private String handleState; //处理状态
	private String handleOpinion; //处理意见
	/**
	 * A mutable Date stored by reference. The setter keeps the caller's object and the getter
	 * returns that same object, so changing it from outside changes this record.
	 */
	private Date handleDate; //处理时间
	private String otherReasons; //其他原因

	/** 运单信息   start*/
	private String shortOrderCode; //内部订单号
	private String vehicleRecordCode; //车牌号/运输工具
	private String orderStatus; //运单状态  orderStatus

	//车次信息
	private String licenseNumber; //车号
	private String phone; //运输工具的电话号码
	private String travelPosition; //当前运输位置
	
	/** 运输仓管信息   start*/
	private String orderCode; //运单号
	private String orderType; //运单类型
	/**
	 * collectionPay and collectiondelivery are two independent fields with differently named
	 * accessors (getCollectionPay and getCollectiondelivery). Code that fills one leaves the other
	 * null.
	 */
	private String collectionPay; //到付/代收  Collectiondelivery
	private String frontSitesCode; //前一个运输的网点的编码
	private String frontSitesName; //前一个运输的网点的名称
	private String currentSitesCode; //到达网点 code
	private String currentSitesName; //到达网点名称
	private String nextSitesCode; //下一个转运网点的code
	private String nextSitesName; //下一个转运网点的名称
	/**
	 * Nothing copies currentSitesCode into this field or back. The two agree only when a caller
	 * sets both to the same value.
	 */
	private String sitesCode; //到达网点等同于currentSitesCode
	/**
	 * Like handleDate, both times are held and returned by reference. Nothing here checks that
	 * arrival comes after leaving, or that they match leaveSitesCode and arriveSitesCode.
	 */
	private Date leaveSitesTime; //离开时间
	private Date arriveSitesTime; //到达时间
	private String leaveSitesCode; //离开的编码
	private String arriveSitesCode; //到达的编码
	
	/**
	 * This display text is filled by the caller and is not derived from status, so updating status
	 * alone leaves the old text shown. The same holds for deliveryTypeStr with deliveryType, and
	 * for trackStatusStr with trackStatus.
	 */
	private String statusStr; //订单状态中文显示
	private String deliveryTypeStr; //发货方式 0为送货、1为自提
	private String trackStatusStr; //跟踪状态中文
	
	/** 跟踪信息   start*/
	private String trackCode; // 编码 
	private String trackStatus; //跟踪状状  trackStatus
	
	/** 订单信息   start*/
	private String status; //订单状态  status
	private String collectiondelivery; //到付代收
	/**
	 * Stored as text, so the codes are the strings "0" and "1". Compare them with equals, not with
	 * == and not against numbers.
	 */
	private String deliveryType; //发货方式 0为送货、1为自提  deliveryType
	private String waitNotice; //等待通知
	private String consigneeArea; //收货人地区

	private String dshk; //代收后款

	private String tzfh; //通知复核


	public String getTransferSitesName() {
		return transferSitesName;
	}

	public void setTransferSitesName(String transferSitesName) {
		this.transferSitesName = transferSitesName;
	}

	public String getDeliveryTypeStr() {
		return deliveryTypeStr;
	}

	public void setDeliveryTypeStr(String deliveryTypeStr) {
		this.deliveryTypeStr = deliveryTypeStr;
	}

	/**
	 * Reads a field that is declared further down. Java allows this because the order of
	 * declarations inside a class does not affect method bodies.
	 */
	public String getLeaveSitesName() {
		return leaveSitesName;
	}

	public void setLeaveSitesName(String leaveSitesName) {
		this.leaveSitesName = leaveSitesName;
	}

	public String getArriveSitesName() {
		return arriveSitesName;
	}

	public void setArriveSitesName(String arriveSitesName) {
		this.arriveSitesName = arriveSitesName;
	}

	/**
	 * Declared between the accessors rather than with the other site fields. Its getter and setter
	 * sit above it, and it starts as null like the other fields.
	 */
	private String leaveSitesName; //离开仓库名称

	private String arriveSitesName; //到达仓库名称

	public String getDifficultThingType() {
		return difficultThingType;
	}

	public void setDifficultThingType(String difficultThingType) {
		this.difficultThingType = difficultThingType;
	}

	public String getHandleState() {
		return handleState;
	}

	public void setHandleState(String handleState) {
		this.handleState = handleState;
	}

	public String getHandleOpinion() {
		return handleOpinion;
	}

	public void setHandleOpinion(String handleOpinion) {
		this.handleOpinion = handleOpinion;
	}

	public Date getHandleDate() {
		return handleDate;
	}

	public void setHandleDate(Date handleDate) {
		this.handleDate = handleDate;
	}

	public String getOtherReasons() {
		return otherReasons;
	}

	public void setOtherReasons(String otherReasons) {
		this.otherReasons = otherReasons;
	}

	public String getShipmentSitesName() {
		return shipmentSitesName;
	}

	public void setShipmentSitesName(String shipmentSitesName) {
		this.shipmentSitesName = shipmentSitesName;
	}

	public String getConsigneeSitesName() {
		return consigneeSitesName;
	}

	public void setConsigneeSitesName(String consigneeSitesName) {
		this.consigneeSitesName = consigneeSitesName;
	}

	public String getLeaveSitesCode() {
		return leaveSitesCode;
	}

	public void setLeaveSitesCode(String leaveSitesCode) {
		this.leaveSitesCode = leaveSitesCode;
	}

	public String getArriveSitesCode() {
		return arriveSitesCode;
	}

	public void setArriveSitesCode(String arriveSitesCode) {
		this.arriveSitesCode = arriveSitesCode;
	}

	public Date getLeaveSitesTime() {
		return leaveSitesTime;
	}

	public String getDshk() {
		return dshk;
	}

	public void setDshk(String dshk) {
		this.dshk = dshk;
	}

	public String getTzfh() {
		return tzfh;
	}

	public void setTzfh(String tzfh) {
		this.tzfh = tzfh;
	}

	public void setLeaveSitesTime(Date leaveSitesTime) {
		this.leaveSitesTime = leaveSitesTime;
	}

	public Date getArriveSitesTime() {
		return arriveSitesTime;
	}

	public void setArriveSitesTime(Date arriveSitesTime) {
		this.arriveSitesTime = arriveSitesTime;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTravelPosition() {
		return travelPosition;
	}

	public void setTravelPosition(String travelPosition) {
		this.travelPosition = travelPosition;
	}

	public Date getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(Date deliverTime) {
		this.deliverTime = deliverTime;
	}

	/**
	 * Declared after its own accessors, which is legal in Java. It has no matching site or code
	 * field and stays null until setDeliverTime runs.
	 */
	private Date deliverTime;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getShipmentsName() {
		return shipmentsName;
	}
	public void setShipmentsName(String shipmentsName) {
		this.shipmentsName = shipmentsName;
	}
	public String getShipmentsPhone() {
		return shipmentsPhone;
	}
	public void setShipmentsPhone(String shipmentsPhone) {
		this.shipmentsPhone = shipmentsPhone;
	}
	public String getCargoName() {
		return cargoName;
	}
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public String getShipmentSites() {
		return shipmentSites;
	}
	public void setShipmentSites(String shipmentSites) {
		this.shipmentSites = shipmentSites;
	}
	public String getConsigneeSites() {
		return consigneeSites;
	}
	public void setConsigneeSites(String consigneeSites) {
		this.consigneeSites = consigneeSites;
	}
	public Long getCargoNumber() {
		return cargoNumber;
	}
	public void setCargoNumber(Long cargoNumber) {
		this.cargoNumber = cargoNumber;
	}
	public String getConsigneeName() {
		return consigneeName;
	}
	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}
	public String getConsigneePhone() {
		return consigneePhone;
	}
	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}
	public String getTransferSites() {
		return transferSites;
	}
	public void setTransferSites(String transferSites) {
		this.transferSites = transferSites;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getDifficultThingStatus() {
		return difficultThingStatus;
	}
	public void setDifficultThingStatus(String difficultThingStatus) {
		this.difficultThingStatus = difficultThingStatus;
	}
	public String getAddedServicesCodes() {
		return addedServicesCodes;
	}
	public void setAddedServicesCodes(String addedServicesCodes) {
		this.addedServicesCodes = addedServicesCodes;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getAddedServicesName() {
		return addedServicesName;
	}
	public void setAddedServicesName(String addedServicesName) {
		this.addedServicesName = addedServicesName;
	}
	
	/**
	 * Unlike handleDate and the site times, the creation time is kept as text. Its format is
	 * whatever the caller wrote, and it cannot be compared as a date without parsing.
	 */
	private String createTime; // 创建时间 
	
	
	
	/** 运单信息   start*/
	public String getVehicleRecordCode() {
		return vehicleRecordCode;
	}
	public void setVehicleRecordCode(String vehicleRecordCode) {
		this.vehicleRecordCode = vehicleRecordCode;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	
	public String getFrontSitesCode() {
		return frontSitesCode;
	}
	public void setFrontSitesCode(String frontSitesCode) {
		this.frontSitesCode = frontSitesCode;
	}
	public String getCurrentSitesCode() {
		return currentSitesCode;
	}
	public void setCurrentSitesCode(String currentSitesCode) {
		this.currentSitesCode = currentSitesCode;
	}
	public String getNextSitesCode() {
		return nextSitesCode;
	}
	public void setNextSitesCode(String nextSitesCode) {
		this.nextSitesCode = nextSitesCode;
	}
	public String getTrackStatus() {
		return trackStatus;
	}
	public void setTrackStatus(String trackStatus) {
		this.trackStatus = trackStatus;
	}
	public String getTrackCode() {
		return trackCode;
	}
	public void setTrackCode(String trackCode) {
		this.trackCode = trackCode;
	}
	
	public String getShortOrderCode() {
		return shortOrderCode;
	}
	public void setShortOrderCode(String shortOrderCode) {
		this.shortOrderCode = shortOrderCode;
	}
	public String getCollectiondelivery() {
		return collectiondelivery;
	}
	public void setCollectiondelivery(String collectiondelivery) {
		this.collectiondelivery = collectiondelivery;
	}
	public String getDeliveryType() {
		return deliveryType;
	}
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getWaitNotice() {
		return waitNotice;
	}

	public void setWaitNotice(String waitNotice) {
		this.waitNotice = waitNotice;
	}
	
	public String getFrontSitesName() {
		return frontSitesName;
	}
	
	public void setFrontSitesName(String frontSitesName) {
		this.frontSitesName = frontSitesName;
	}
	
	public String getCurrentSitesName() {
		return currentSitesName;
	}
	
	public void setCurrentSitesName(String currentSitesName) {
		this.currentSitesName = currentSitesName;
	}
	
	public String getNextSitesName() {
		return nextSitesName;
	}
	
	public void setNextSitesName(String nextSitesName) {
		this.nextSitesName = nextSitesName;
	}
	
	public String getSitesCode() {
		return sitesCode;
	}
	public void setSitesCode(String sitesCode) {
		this.sitesCode = sitesCode;
	}
	public String getStatusStr() {
		return statusStr;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	public String getTrackStatusStr() {
		return trackStatusStr;
	}
	public void setTrackStatusStr(String trackStatusStr) {
		this.trackStatusStr = trackStatusStr;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCargoCode() {
		return cargoCode;
	}

	public void setCargoCode(String cargoCode) {
		this.cargoCode = cargoCode;
	}

	public String getCollectionPay() {
		return collectionPay;
	}

	public void setCollectionPay(String collectionPay) {
		this.collectionPay = collectionPay;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getConsigneeArea() {
		return consigneeArea;
	}

	public void setConsigneeArea(String consigneeArea) {
		this.consigneeArea = consigneeArea;
	}

}
