/*
 * Holds one shipment record as forty-eight String fields, each with a getter and setter, plus a
 * toString that prints them all, and the class is Serializable. Values are stored as given, so
 * codes, display names, times, prices and counts are never parsed or checked. Pairs such as a site
 * code and its site name can drift apart if only one of them is set. A new instance has every
 * field null.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's members.
 * Adding, removing or changing a field or method signature changes that id, and copies written
 * before the change then fail to deserialize.
 */
public class FahuoGuanli implements Serializable{
	private String addedServicesCodes; //增值服务编码
	private String addedServicesName; //增值服务名称
	/**
	 * Each *SitesCode field has a *SitesName partner, e.g. arriveSitesCode with arriveSitesName.
	 * Their setters are separate, so a change of site needs both calls, or the code and the name
	 * will refer to different sites.
	 */
	private String arriveSitesCode;		//到达网点编码
	private String arriveSitesName; //到达网点名称
	/**
	 * Times are raw strings with no format enforced. Sorting them as text matches time order only
	 * when every value shares one zero-padded layout.
	 */
	private String arriveSitesTime;     //到达站点时间	
	private String cargoName;			//货品名称 			
	/**
	 * Count and price are text, e.g. "5", and must be parsed by the reader; null or non-numeric
	 * text is stored without error.
	 */
	private String cargoNumber;		//货品数量
	private String code;				//编码 
	/**
	 * The lowercase d carries into getCollectiondelivery and setCollectiondelivery, so
	 * JavaBeans-style mapping sees the property as collectiondelivery.
	 */
	private String collectiondelivery;     //是否回单
	private String consigneeName; 			//收货人
	private String consigneePhone;	    //收货人电话
	private String consigneeSites;	//收货网点编码
	private String consigneeSitesName; //	收货网点名称  
	private String createTime;          //发货时间
	private String currentSitesCode;      //当前网点编码
	/**
	 * Only the name of the previous site is kept, with no matching code field, so unlike the next
	 * site it cannot be matched by code.
	 */
	private String frontSitesName;		//上一站点
	private String handleDate;          //    处理时间
	private String handleOpinion;       //处理意见
	private String handleState;			//处理状态
	private String leaveSitesCode; 		//离开网点编码
	private String leaveSitesName;		//离开网点名称	
	private String leaveSitesTime;		//离开网点时间
	/**
	 * The plate number and vehicleRecordCode are separate fields; neither is looked up from the
	 * other.
	 */
	private String licenseNumber;		//车牌号码 
	private String nextSitesCode;      //下一站点编码
	private String nextSitesName;		//下一站点名称
	private String orderCode;			//订单编码
	private String otherReasons;     //其他原因
	private String paymentType; 			//付款方式 提付
	/**
	 * phone and shipmentsPhone are two independent fields; setting one does not fill the other, so
	 * code that reads the shipper's number must know which setter the producer called.
	 */
	private String phone;					//发货人联系电话 
	private String price;				//物流价格
	private String remark;				//备注
	private String shipmentSites;      //发货网点(机构)编码
	private String shipmentSitesName;	//发货网点名称
	private String shipmentsName;		//发货人
	private String shipmentsPhone;	//发货人联系电话
	/**
	 * shortOrderCode, orderCode, code and trackCode are four separate identifiers; nothing here
	 * derives one from another or checks that they match.
	 */
	private String  shortOrderCode;  //短订单号
	private String sitesCode;			 // 网点编码 
	/**
	 * status with statusStr, and trackStatus with trackStatusStr, each pair a code with its text.
	 * Neither setter updates its partner, so the two agree only if the producer sets both.
	 */
	private String status;              //状态
	private String statusStr;  		//状态（汉字）
	private String trackCode;         //轨迹编码
	private String trackStatus;		//跟踪状态编码
	private String trackStatusStr;		//跟踪状态汉字
	/**
	 * transferSites, consigneeSites and shipmentSites hold codes without a Code suffix, while
	 * their partners end in Name.
	 */
	private String transferSites;      //转交网点编码
	private String transferSitesName;	//转交网点名称
	private String travelPosition;		//行程位置
	private String tzfh;				//通知时间
	private String vehicleRecordCode;		//车次
	
	private String waitNotice;			//待通知
	/**
	 * Getters return the stored reference as is, or null until the matching setter runs.
	 */
	public String getAddedServicesCodes() {
		return addedServicesCodes;
	}
	/**
	 * Setters overwrite without checks, so an empty string and null stay distinct values.
	 */
	public void setAddedServicesCodes(String addedServicesCodes) {
		this.addedServicesCodes = addedServicesCodes;
	}
	public String getAddedServicesName() {
		return addedServicesName;
	}
	public void setAddedServicesName(String addedServicesName) {
		this.addedServicesName = addedServicesName;
	}
	public String getArriveSitesCode() {
		return arriveSitesCode;
	}
	public void setArriveSitesCode(String arriveSitesCode) {
		this.arriveSitesCode = arriveSitesCode;
	}
	public String getArriveSitesName() {
		return arriveSitesName;
	}
	public void setArriveSitesName(String arriveSitesName) {
		this.arriveSitesName = arriveSitesName;
	}
	public String getArriveSitesTime() {
		return arriveSitesTime;
	}
	public void setArriveSitesTime(String arriveSitesTime) {
		this.arriveSitesTime = arriveSitesTime;
	}
	public String getCargoName() {
		return cargoName;
	}
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public String getCargoNumber() {
		return cargoNumber;
	}
	public void setCargoNumber(String cargoNumber) {
		this.cargoNumber = cargoNumber;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCollectiondelivery() {
		return collectiondelivery;
	}
	public void setCollectiondelivery(String collectiondelivery) {
		this.collectiondelivery = collectiondelivery;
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
	public String getConsigneeSites() {
		return consigneeSites;
	}
	public void setConsigneeSites(String consigneeSites) {
		this.consigneeSites = consigneeSites;
	}
	public String getConsigneeSitesName() {
		return consigneeSitesName;
	}
	public void setConsigneeSitesName(String consigneeSitesName) {
		this.consigneeSitesName = consigneeSitesName;
	}

	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCurrentSitesCode() {
		return currentSitesCode;
	}
	public void setCurrentSitesCode(String currentSitesCode) {
		this.currentSitesCode = currentSitesCode;
	}
	public String getFrontSitesName() {
		return frontSitesName;
	}
	public void setFrontSitesName(String frontSitesName) {
		this.frontSitesName = frontSitesName;
	}
	public String getHandleDate() {
		return handleDate;
	}
	public void setHandleDate(String handleDate) {
		this.handleDate = handleDate;
	}
	public String getHandleOpinion() {
		return handleOpinion;
	}
	public void setHandleOpinion(String handleOpinion) {
		this.handleOpinion = handleOpinion;
	}
	public String getHandleState() {
		return handleState;
	}
	public void setHandleState(String handleState) {
		this.handleState = handleState;
	}
	public String getLeaveSitesCode() {
		return leaveSitesCode;
	}
	public void setLeaveSitesCode(String leaveSitesCode) {
		this.leaveSitesCode = leaveSitesCode;
	}
	public String getLeaveSitesName() {
		return leaveSitesName;
	}
	public void setLeaveSitesName(String leaveSitesName) {
		this.leaveSitesName = leaveSitesName;
	}
	public String getLeaveSitesTime() {
		return leaveSitesTime;
	}
	public void setLeaveSitesTime(String leaveSitesTime) {
		this.leaveSitesTime = leaveSitesTime;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}
	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}
	public String getNextSitesCode() {
		return nextSitesCode;
	}
	public void setNextSitesCode(String nextSitesCode) {
		this.nextSitesCode = nextSitesCode;
	}
	public String getNextSitesName() {
		return nextSitesName;
	}
	public void setNextSitesName(String nextSitesName) {
		this.nextSitesName = nextSitesName;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOtherReasons() {
		return otherReasons;
	}
	public void setOtherReasons(String otherReasons) {
		this.otherReasons = otherReasons;
	}
	/**
	 * Returns the stored payment type text; no set of allowed values is enforced.
	 */
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getShipmentSites() {
		return shipmentSites;
	}
	public void setShipmentSites(String shipmentSites) {
		this.shipmentSites = shipmentSites;
	}
	public String getShipmentSitesName() {
		return shipmentSitesName;
	}
	public void setShipmentSitesName(String shipmentSitesName) {
		this.shipmentSitesName = shipmentSitesName;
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
	public String getShortOrderCode() {
		return shortOrderCode;
	}
	public void setShortOrderCode(String shortOrderCode) {
		this.shortOrderCode = shortOrderCode;
	}
	public String getSitesCode() {
		return sitesCode;
	}
	public void setSitesCode(String sitesCode) {
		this.sitesCode = sitesCode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatusStr() {
		return statusStr;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	public String getTrackCode() {
		return trackCode;
	}
	public void setTrackCode(String trackCode) {
		this.trackCode = trackCode;
	}
	/**
	 * Returns the code half of the track status pair; the text from getTrackStatusStr may be stale
	 * if only this field was set.
	 */
	public String getTrackStatus() {
		return trackStatus;
	}
	public void setTrackStatus(String trackStatus) {
		this.trackStatus = trackStatus;
	}
	public String getTrackStatusStr() {
		return trackStatusStr;
	}
	public void setTrackStatusStr(String trackStatusStr) {
		this.trackStatusStr = trackStatusStr;
	}
	public String getTransferSites() {
		return transferSites;
	}
	public void setTransferSites(String transferSites) {
		this.transferSites = transferSites;
	}
	public String getTransferSitesName() {
		return transferSitesName;
	}
	public void setTransferSitesName(String transferSitesName) {
		this.transferSitesName = transferSitesName;
	}
	public String getTravelPosition() {
		return travelPosition;
	}
	public void setTravelPosition(String travelPosition) {
		this.travelPosition = travelPosition;
	}
	public String getTzfh() {
		return tzfh;
	}
	public void setTzfh(String tzfh) {
		this.tzfh = tzfh;
	}
	public String getVehicleRecordCode() {
		return vehicleRecordCode;
	}
	public void setVehicleRecordCode(String vehicleRecordCode) {
		this.vehicleRecordCode = vehicleRecordCode;
	}

	
	public String getWaitNotice() {
		return waitNotice;
	}
	public void setWaitNotice(String waitNotice) {
		this.waitNotice = waitNotice;
	}
	/**
	 * Builds one line listing all forty-eight fields in declaration order as name=value pairs.
	 * String concatenation turns a null field into the text null, so a fresh instance prints
	 * "FahuoGuanli [addedServicesCodes=null, addedServicesName=null, ..." without throwing. A
	 * field added to the class appears here only if it is also added to this chain.
	 */
	@Override
	public String toString() {
		return "FahuoGuanli [addedServicesCodes=" + addedServicesCodes + ", addedServicesName=" + addedServicesName
				+ ", arriveSitesCode=" + arriveSitesCode + ", arriveSitesName=" + arriveSitesName + ", arriveSitesTime="
				+ arriveSitesTime + ", cargoName=" + cargoName + ", cargoNumber=" + cargoNumber + ", code=" + code
				+ ", collectiondelivery=" + collectiondelivery + ", consigneeName=" + consigneeName + ", consigneePhone="
				+ consigneePhone + ", consigneeSites=" + consigneeSites + ", consigneeSitesName=" + consigneeSitesName
				+ ", createTime=" + createTime + ", currentSitesCode=" + currentSitesCode + ", frontSitesName="
				+ frontSitesName + ", handleDate=" + handleDate + ", handleOpinion=" + handleOpinion + ", handleState="
				+ handleState + ", leaveSitesCode=" + leaveSitesCode + ", leaveSitesName=" + leaveSitesName
				+ ", leaveSitesTime=" + leaveSitesTime + ", licenseNumber=" + licenseNumber + ", nextSitesCode="
				+ nextSitesCode + ", nextSitesName=" + nextSitesName + ", orderCode=" + orderCode + ", otherReasons="
				+ otherReasons + ", paymentType=" + paymentType + ", phone=" + phone + ", price=" + price + ", remark="
				+ remark + ", shipmentSites=" + shipmentSites + ", shipmentSitesName=" + shipmentSitesName
				+ ", shipmentsName=" + shipmentsName + ", shipmentsPhone=" + shipmentsPhone + ", shortOrderCode="
				+ shortOrderCode + ", sitesCode=" + sitesCode + ", status=" + status + ", statusStr=" + statusStr
				+ ", trackCode=" + trackCode + ", trackStatus=" + trackStatus + ", trackStatusStr=" + trackStatusStr
				+ ", transferSites=" + transferSites + ", transferSitesName=" + transferSitesName + ", travelPosition="
				+ travelPosition + ", tzfh=" + tzfh + ", vehicleRecordCode=" + vehicleRecordCode + ", waitNotice="
				+ waitNotice + "]";
	}
	
	
	
	
}
