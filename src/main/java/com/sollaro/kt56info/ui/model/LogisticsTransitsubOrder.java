/*
 * Holds one sub-order's tracking record as a serializable bean. It keeps order and waybill
 * identifiers, leave, arrive, current, next, front and transfer site codes with their names,
 * sender and consignee contacts, cargo, fee and flag values, and handling details. Fields start as
 * null, or 0 for none since the only number is a boxed Long, and change only through their own
 * setter. No setter validates, converts or derives any other field. toString builds a one-line
 * text from a subset of the fields for logging.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 子运单轨迹信息
 * 
 */
public class LogisticsTransitsubOrder implements Serializable {

    /**
     * Fixed at 1 so that serialized copies stay readable after fields are added; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from orderCode further down. Each has its own accessor pair, and nothing here
     * copies one into the other.
     */
    private String shortOrderCode;// 订单号
    /**
     * trackCode is not part of the toString output, so log lines built from this object will not
     * show the waybill.
     */
    private String trackCode;// 运单号
    /**
     * The raw status value. Its display text lives in trackStatusStr, and the two are set
     * separately, so callers must keep them in step.
     */
    private String trackStatus;// 物流轨迹状态
    /**
     * Unlike the Date fields below, the creation time is plain text, so no format is enforced and
     * toString prints it exactly as stored.
     */
    private String createTime;// 创建日期
    private String arriveSitesName; // 到站名称
    private String leaveSitesName; // 离站名称
    /**
     * A mutable Date whose getter hands back the stored reference. Changing the returned object
     * changes this record too.
     */
    private Date deliverTime;// 配送时间
    /**
     * handleState, handleDate, otherReasons and handleOpinion (declared further down) form the
     * handling details, each with an independent setter; none of them is in toString.
     */
    private String handleState;
    private Date handleDate;
    private String otherReasons;

    /**
     * Status and type of the problem item are separate text values; setting one never clears or
     * updates the other.
     */
    private String difficultThingStatus;
    private String difficultThingType;

    // 离站地址信息
    private String shipmentsName;// 发货人名称
    /**
     * Sender name and phone are free text. No format check is applied to the phone number.
     */
    private String shipmentsPhone;// 发货人电话

    // 到站信息
    private String consigneeName;// 收货人名称
    /**
     * Consignee name and phone follow the same free-text rule as the sender pair above.
     */
    private String consigneePhone;// 收货人电话

    private String consignee_sites_address;
    /**
     * The name fields here pair with shipmentSites and consigneeSites below. toString prints only
     * the codes, not these names.
     */
    private String shipmentSitesName;
    private String consigneeSitesName;
    private String shipmentSites;
    private String consigneeSites;

    private String cargoName;
    /**
     * Boxed Long, so it stays null until set. Callers that unbox it into a long will throw
     * NullPointerException on a record that never received a count.
     */
    private Long cargoNumber;// 数量
    /**
     * Price is held as text, so sums or comparisons need parsing by the caller; a value such as
     * "12.50" is stored and printed unchanged.
     */
    private String price;// 价格
    private String remark;// 备注

    /**
     * Current, next and front positions each come as a code plus a name. Only the three codes
     * appear in toString.
     */
    private String currentSitesCode;
    private String currentSitesName;// 当前站点名称
    /**
     * Printed first in toString as code=, ahead of every other field.
     */
    private String code;// 当前网点二维码
    private String nextSitesCode;
    private String nextSitesName;

    private String paymentType;
    private String travelPosition; // 行车位置
    private String licenseNumber; // 车牌号码

    /**
     * vehicleRecordCode is set and read as plain text with no mapping to any other field here.
     */
    private String vehicleRecordCode; // 车状态
    private String trackStatusStr;

    /**
     * status and statusStr are independent. The display text is never computed from status inside
     * this class.
     */
    private String status;
    private String statusStr;

    private String cargoCode;// 货物编号
    private String orderType;
    private String orderStatus;
    private String consigneeArea;

    private Date leaveSitesTime;
    private Date arriveSitesTime;

    /**
     * Held as a String, not a boolean, so whatever text the source sends (for example "1" or
     * "true") is kept as is and callers decide how to read it.
     */
    private String isConfirmedSite; // 是否是确认站点

    private String isReturn; // 是否是退货单

    /**
     * deliveryType, collectiondelivery and deliveryTypeStr are three separate strings; setting
     * deliveryType does not refresh deliveryTypeStr.
     */
    private String deliveryType;
    private String collectiondelivery;
    private String deliveryTypeStr;

    /**
     * insuredFee and insuredSum are distinct text values, and neither is computed from the other
     * here.
     */
    private String insuredFee;

    private String insuredSum; // 保价

    private String backPrice;

    /**
     * transferSites appears in toString; transferSitesName does not.
     */
    private String transferSites;

    private String transferSitesName;

    private String collectionPay;

    private String deliveryAddress;

    private String waitNotice;// 待通知

    private String phone;

    /**
     * tzfh and dshk are plain text with ordinary accessors; nothing in this class interprets them.
     */
    private String tzfh;

    private String dshk;

    /**
     * sitesCode has its own accessor pair and is not tied to the current, leave or arrive site
     * codes.
     */
    private String sitesCode;

    private String consigneeSitesArea;

    private String consigneeSitesAddress;

    private String consigneeSitesPhone;

    /**
     * leaveSitesCode and arriveSitesCode pair with leaveSitesName and arriveSitesName above and
     * with the two site times, yet each of the six is set on its own.
     */
    private String leaveSitesCode;

    private String arriveSitesCode;

    public String getIsConfirmedSite() {
        return isConfirmedSite;
    }

    public void setIsConfirmedSite(String isConfirmedSite) {
        this.isConfirmedSite = isConfirmedSite;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }

    public String getConsigneeSitesArea() {
        return consigneeSitesArea;
    }

    public void setConsigneeSitesArea(String consigneeSitesArea) {
        this.consigneeSitesArea = consigneeSitesArea;
    }

    public String getConsigneeSitesAddress() {
        return consigneeSitesAddress;
    }

    public void setConsigneeSitesAddress(String consigneeSitesAddress) {
        this.consigneeSitesAddress = consigneeSitesAddress;
    }

    public String getConsigneeSitesPhone() {
        return consigneeSitesPhone;
    }

    public void setConsigneeSitesPhone(String consigneeSitesPhone) {
        this.consigneeSitesPhone = consigneeSitesPhone;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getInsuredFee() {
        return insuredFee;
    }

    public void setInsuredFee(String insuredFee) {
        this.insuredFee = insuredFee;
    }

    public String getInsuredSum() {
        return insuredSum;
    }

    public void setInsuredSum(String insuredSum) {
        this.insuredSum = insuredSum;
    }

    public String getBackPrice() {
        return backPrice;
    }

    public void setBackPrice(String backPrice) {
        this.backPrice = backPrice;
    }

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

    /**
     * Returns handleOpinion, which is declared below its accessors. In Java a field's position in
     * the class body has no effect on access.
     */
    public String getHandleOpinion() {
        return handleOpinion;
    }

    public void setHandleOpinion(String handleOpinion) {
        this.handleOpinion = handleOpinion;
    }

    /**
     * Returns the stored Date itself, so changes made through the returned object reach this
     * record.
     */
    public Date getHandleDate() {
        return handleDate;
    }

    public void setHandleDate(Date handleDate) {
        this.handleDate = handleDate;
    }

    private String handleOpinion;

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

    /**
     * Same shared-reference rule as the other Date getters. Copy the value before editing it if
     * this record must stay unchanged.
     */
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

    /**
     * May return null as well as a number, because the field is a Long that starts unset.
     */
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

    /**
     * addedServicesCodes and addedServicesName are stored separately. Only the codes and the name
     * string are printed, with no check that they match.
     */
    private String addedServicesCodes;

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

    private String addedServicesName;

    public String getAddedServicesName() {
        return addedServicesName;
    }

    public void setAddedServicesName(String addedServicesName) {
        this.addedServicesName = addedServicesName;
    }

    public String getVehicleRecordCode() {
        return vehicleRecordCode;
    }

    public void setVehicleRecordCode(String vehicleRecordCode) {
        this.vehicleRecordCode = vehicleRecordCode;
    }

    /**
     * Separate from shortOrderCode. toString prints orderCode only.
     */
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * frontSitesCode is printed by toString; its partner frontSitesName, declared further down, is
     * not.
     */
    private String frontSitesCode;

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

    /**
     * Output starts with the fixed label CargoLittleOrderTrackInfo. It leaves out trackCode,
     * trackStatus, shortOrderCode, the handling fields, the site names and most fee and flag
     * fields. Date values print through Date.toString in the JVM default time zone.
     */
    @Override
    public String toString() {
        return "CargoLittleOrderTrackInfo [" + "code=" + code + ", status=" + "" + ", shipmentsName="
                + shipmentsName + ", shipmentsPhone=" + shipmentsPhone + ", cargoName=" + cargoName
                + ", shipmentSites=" + shipmentSites + ", consigneeSites=" + consigneeSites + ", cargoNumber="
                + cargoNumber + ", consigneeName=" + consigneeName + ", consigneePhone=" + consigneePhone
                + ", transferSites=" + transferSites + ", price=" + price + ", paymentType=" + paymentType + ", remark="
                + remark + ", difficultThingStatus=" + difficultThingStatus + ", addedServicesCodes="
                + addedServicesCodes + ", createTime=" + createTime + ", addedServicesName=" + addedServicesName
                + ", vehicleRecordCode=" + vehicleRecordCode + ", orderCode=" + orderCode + ", frontSitesCode="
                + frontSitesCode + ", currentSitesCode=" + currentSitesCode + ", nextSitesCode=" + nextSitesCode
                + ", leaveSitesCode=" + leaveSitesCode + ", arriveSitesCode=" + arriveSitesCode + ", leaveSitesTime="
                + leaveSitesTime + ", arriveSitesTime=" + arriveSitesTime + ", licenseNumber=" + licenseNumber
                + ", phone=" + phone + ", travelPosition=" + travelPosition + ", deliverTime=" + deliverTime + "]";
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

    /**
     * frontSitesName is declared here, among the accessors, and behaves like every other private
     * field.
     */
    private String frontSitesName;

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
