/*
 * Holds one route entry between a leave site and an arrive site, with code, address, area and name
 * for each end. It also carries prices, duration, type, status and audit fields for creator and
 * updater. Every field is a String that stays null until set, and no setter checks or converts its
 * input. toString lists all 21 fields for logging.
 */
package com.sollaro.kt56info.ui.model;

public class NewRoadListview {
	/**
	 * id and code are separate values with their own accessors. Nothing here keeps them in step or
	 * derives one from the other.
	 */
	private String id;
	private String addedServicesCode;// 增值服务编号
	private String arriveSitesAddress;// 到站地址
	private String arriveSitesArea;// 到站地区编码
	private String arriveSitesCode;// 到站编码
	private String arriveSitesName;// 到站名称
	/**
	 * bulkyCargoPrice and heavyCargoPrice are text, so a value such as "3.5" must be parsed by the
	 * caller before any arithmetic.
	 */
	private String bulkyCargoPrice;
	private String code;// 编码
	private String createCode;// 创建人
	/**
	 * Creation and update times are plain text, so no date format is enforced and they print
	 * exactly as received.
	 */
	private String createTime;// 创建时间
	/**
	 * duration is text with no unit attached; whatever the source sends is kept unchanged.
	 */
	private String duration;
	private String heavyCargoPrice;
	/**
	 * The four leave-site fields mirror the four arrive-site fields above. Each is set
	 * independently, so a route can hold a leave code whose name or area was never filled in.
	 */
	private String leaveSitesAddress;// 离站地址
	private String leaveSitesArea;// 离站所在地区
	private String leaveSitesCode;// 离站编码
	private String leaveSitesName;// 离站名称
	private String remark;// 备注
	/**
	 * status and type are raw strings, and no display text is derived from them in this class.
	 */
	private String status;// 状态
	private String type;// 类型
	private String updateCode;// 更新人
	private String updateTime;// 更新时间

	public String getAddedServicesCode() {
		return addedServicesCode;
	}

	public void setAddedServicesCode(String addedServicesCode) {
		this.addedServicesCode = addedServicesCode;
	}

	public String getArriveSitesAddress() {
		return arriveSitesAddress;
	}

	public void setArriveSitesAddress(String arriveSitesAddress) {
		this.arriveSitesAddress = arriveSitesAddress;
	}

	public String getArriveSitesArea() {
		return arriveSitesArea;
	}

	public void setArriveSitesArea(String arriveSitesArea) {
		this.arriveSitesArea = arriveSitesArea;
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

	public String getBulkyCargoPrice() {
		return bulkyCargoPrice;
	}

	public void setBulkyCargoPrice(String bulkyCargoPrice) {
		this.bulkyCargoPrice = bulkyCargoPrice;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCreateCode() {
		return createCode;
	}

	public void setCreateCode(String createCode) {
		this.createCode = createCode;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getHeavyCargoPrice() {
		return heavyCargoPrice;
	}

	public void setHeavyCargoPrice(String heavyCargoPrice) {
		this.heavyCargoPrice = heavyCargoPrice;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLeaveSitesAddress() {
		return leaveSitesAddress;
	}

	public void setLeaveSitesAddress(String leaveSitesAddress) {
		this.leaveSitesAddress = leaveSitesAddress;
	}

	public String getLeaveSitesArea() {
		return leaveSitesArea;
	}

	public void setLeaveSitesArea(String leaveSitesArea) {
		this.leaveSitesArea = leaveSitesArea;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUpdateCode() {
		return updateCode;
	}

	public void setUpdateCode(String updateCode) {
		this.updateCode = updateCode;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Fields are printed in alphabetical order of their names rather than in declaration order, so
	 * id appears between heavyCargoPrice and leaveSitesAddress.
	 */
	@Override
	public String toString() {
		return "NewRoadListview [addedServicesCode=" + addedServicesCode
				+ ", arriveSitesAddress=" + arriveSitesAddress
				+ ", arriveSitesArea=" + arriveSitesArea + ", arriveSitesCode="
				+ arriveSitesCode + ", arriveSitesName=" + arriveSitesName
				+ ", bulkyCargoPrice=" + bulkyCargoPrice + ", code=" + code
				+ ", createCode=" + createCode + ", createTime=" + createTime
				+ ", duration=" + duration + ", heavyCargoPrice="
				+ heavyCargoPrice + ", id=" + id + ", leaveSitesAddress="
				+ leaveSitesAddress + ", leaveSitesArea=" + leaveSitesArea
				+ ", leaveSitesCode=" + leaveSitesCode + ", leaveSitesName="
				+ leaveSitesName + ", remark=" + remark + ", status=" + status
				+ ", type=" + type + ", updateCode=" + updateCode
				+ ", updateTime=" + updateTime + "]";
	}

}
