/*
 * Carries one logistics search result: departure and arrival site names, codes and X/Y values,
 * company name, price, credit, counts, mobile and creation time, all held as Strings and set and
 * read through plain accessors. It extends BaseModel and adds no behaviour of its own beyond
 * storing and returning these values.
 */
package com.sollaro.kt56info.ui.model;

import com.sollaro.kt56info.BaseModel;

public class KTSesrchLogistics extends BaseModel{
	private String added_services_code;
	/**
	 * Coordinates are Strings, so a caller must parse them before any numeric use; null means the
	 * value was never set.
	 */
	private String	arrive_sites_X;	//到达网点X
	private String	arrive_sites_Y;	//到达网点Y
	private String	arrive_sites_name;	//到达网点名称
	private String	createTime;	//时间
	private String logistics_name; // 物流公司名称
	private String price; // 价格
	private String code;
	private String leave_sites_X; // 出发网点X
	private String leave_sites_Y; //出发网点Y
	private String leave_sites_name; //出发网点名称
	private String leave_sites_code; //出发网点code
	private String arrive_sites_code;
	/**
	 * A String even though the name suggests a number; compared as text, "10" sorts before "9", so
	 * parse it first.
	 */
	private String counts;
	private String credit;
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Accessor names keep the field's underscores, as in getAdded_services_code, so callers and
	 * any name-based mapping must use that exact spelling.
	 */
	public String getAdded_services_code() {
		return added_services_code;
	}
	public void setAdded_services_code(String added_services_code) {
		this.added_services_code = added_services_code;
	}
	public String getArrive_sites_X() {
		return arrive_sites_X;
	}
	public void setArrive_sites_X(String arrive_sites_X) {
		this.arrive_sites_X = arrive_sites_X;
	}
	public String getArrive_sites_Y() {
		return arrive_sites_Y;
	}
	public void setArrive_sites_Y(String arrive_sites_Y) {
		this.arrive_sites_Y = arrive_sites_Y;
	}
	public String getArrive_sites_name() {
		return arrive_sites_name;
	}
	public void setArrive_sites_name(String arrive_sites_name) {
		this.arrive_sites_name = arrive_sites_name;
	}
	public String getLogistics_name() {
		return logistics_name;
	}
	public void setLogistics_name(String logistics_name) {
		this.logistics_name = logistics_name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getLeave_sites_X() {
		return leave_sites_X;
	}
	public void setLeave_sites_X(String leave_sites_X) {
		this.leave_sites_X = leave_sites_X;
	}
	public String getLeave_sites_Y() {
		return leave_sites_Y;
	}
	public void setLeave_sites_Y(String leave_sites_Y) {
		this.leave_sites_Y = leave_sites_Y;
	}
	public String getLeave_sites_name() {
		return leave_sites_name;
	}
	public void setLeave_sites_name(String leave_sites_name) {
		this.leave_sites_name = leave_sites_name;
	}
	public String getLeave_sites_code() {
		return leave_sites_code;
	}
	public void setLeave_sites_code(String leave_sites_code) {
		this.leave_sites_code = leave_sites_code;
	}
	public String getArrive_sites_code() {
		return arrive_sites_code;
	}
	public void setArrive_sites_code(String arrive_sites_code) {
		this.arrive_sites_code = arrive_sites_code;
	}
	public String getCounts() {
		return counts;
	}
	public void setCounts(String counts) {
		this.counts = counts;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * Declared after the accessors that use it; Java resolves fields by class rather than by
	 * position, so getMobile and setMobile still read and write it.
	 */
	private String mobile; // 电话
}
