/*
 * Holds one saved address with its contact person and phone, creation data, shipment code, park,
 * site and location type. It implements Serializable with a fixed serialVersionUID, and its fields
 * are reached through plain getter and setter pairs, several named with underscores exactly as
 * declared.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;

public class ShipmentsAddressEntity implements Serializable
{
	/**
	 * Keeping this at 1L means compatible edits to this class leave earlier serialized copies
	 * readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * primaryKey::主键Code
	 */
	private String code;
	/**
	 * 收货地址address
	 */
	private String address;
	/**
	 * 删除状态delFlag
	 */
	private Integer delFlag = 0;
	/**
	 * shipments_code::发货方Code
	 */
	private String createCode;
	/**
	 * shipments_code::发货方Code
	 */
	private String updateCode;
	
	/**
	 * 联系方式
	 */
	private String phone_number;
	/**
	 * 联系人
	 */
	private String link_man;
	
	/**
	 * 地址创建时间
	 */
	private String create_time;
	
	/**
	 * 发货方code
	 */
	private String shipment_code;
	
	/**
	 * 发货\收货
	 */
	private String destination;
	
	/**
	 * 物流名称
	 */
	private String park_name;
	/**
	 * 网点名称
	 */
	private String site_name;
	
	/**
	 * 地址类型
	 */
	private String location_type;
	
	
	
	public String getLocation_type() {
		return location_type;
	}

	public void setLocation_type(String location_type) {
		this.location_type = location_type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * delFlag starts at 0 rather than null, so a fresh instance reads 0. Because it is a boxed
	 * Integer, setDelFlag(null) is accepted, and a caller that then unboxes the result to int gets
	 * a NullPointerException.
	 */
	public Integer getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(Integer delFlag) {
		this.delFlag = delFlag;
	}

	public String getCreateCode() {
		return createCode;
	}

	public void setCreateCode(String createCode) {
		this.createCode = createCode;
	}

	public String getUpdateCode() {
		return updateCode;
	}

	public void setUpdateCode(String updateCode) {
		this.updateCode = updateCode;
	}

	/**
	 * Accessor names keep the fields' underscores, such as getPhone_number, so code that looks up
	 * these properties by name must use those exact names.
	 */
	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getLink_man() {
		return link_man;
	}

	public void setLink_man(String link_man) {
		this.link_man = link_man;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getShipment_code() {
		return shipment_code;
	}

	public void setShipment_code(String shipment_code) {
		this.shipment_code = shipment_code;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getPark_name() {
		return park_name;
	}

	public void setPark_name(String park_name) {
		this.park_name = park_name;
	}

	public String getSite_name() {
		return site_name;
	}

	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}
	
}
