/*
 * Holds thirteen String fields: a code, arrival and leaving site codes, names and times, a plate
 * number, a phone, a travel position with its text form, a vehicle code and a deliver time. Every
 * field has a getter and setter, and toString lists them all. Nothing is parsed or validated, so
 * each field is null until set and is stored exactly as given. The class does not implement
 * Serializable.
 */
package com.sollaro.kt56info.ui.model;

public class GoodsManagement {

    // 到达站点编码
    private String arriveSitesCode;
    // 到达站点名称
    private String arriveSitesName;
    // 到达站点时间
    private String arriveSitesTime;
    // 编码
    private String code;
    // 发货时间
    private String deliverTime;
    // 离开站点编码
    private String leaveSitesCode;
    // 离开站点名称
    private String leaveSitesName;
    // 离开站点时间
    private String leaveSitesTime;
    // 车牌号码
    private String licenseNumber;
    // 联系电话
    private String phone;
    // 行程位置
    private String travelPosition;
    //行程位置 str
    private String travelPositionStr;
    // 车次
    private String vehicleCode;

    /**
     * Accessors are not grouped by field: the arrival code's setter sits here while its getter
     * follows toString, so check both places when changing a property.
     */
    public  String getLicenseNumber() {return licenseNumber;}

    public void setLicenseNumber(String licenseNumber) { this.licenseNumber = licenseNumber;}

    public String getArriveSitesName() {    return arriveSitesName;}

    public void setArriveSitesCode(String arriveSitesCode) {     this.arriveSitesCode = arriveSitesCode;   }

    /**
     * Lists all thirteen fields in declaration order. Concatenation prints a null field as the
     * text null, so a fresh instance gives "GoodsManagement [arriveSitesCode=null, ..." without
     * throwing.
     */
    @Override
    public String toString() {
        return "GoodsManagement [arriveSitesCode=" + arriveSitesCode + ", arriveSitesName=" + arriveSitesName
                + ", arriveSitesTime=" + arriveSitesTime + ", code=" + code + ", deliverTime=" + deliverTime
                + ", leaveSitesCode=" + leaveSitesCode + ", leaveSitesName=" + leaveSitesName + ", leaveSitesTime="
                + leaveSitesTime + ", licenseNumber=" + licenseNumber + ", phone=" + phone + ", travelPosition="
                + travelPosition + ", travelPositionStr=" + travelPositionStr + ", vehicleCode=" + vehicleCode + "]";
    }

    public String getArriveSitesCode() {
        return arriveSitesCode;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The deliver time is raw text with no format or time zone imposed.
     */
    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTravelPosition() {
        return travelPosition;
    }

    /**
     * travelPosition and travelPositionStr are set separately; changing the position does not
     * refresh its text form.
     */
    public void setTravelPosition(String travelPosition) {
        this.travelPosition = travelPosition;
    }

    public String getTravelPositionStr() {
        return travelPositionStr;
    }

    public void setTravelPositionStr(String travelPositionStr) {
        this.travelPositionStr = travelPositionStr;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    /**
     * vehicleCode is the last field, and a new field appears in toString only if it is added to
     * that chain by hand.
     */
    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }



}
