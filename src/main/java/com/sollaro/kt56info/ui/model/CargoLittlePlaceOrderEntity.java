/*
 * Holds one placed order record as mutable fields with plain getters and setters, and unlike the
 * delivery entity it does not implement Serializable. Only the three status flags have defaults, 0
 * each; every other field, numeric ones included, is null until set.
 */
package com.sollaro.kt56info.ui.model;

public class CargoLittlePlaceOrderEntity {
	/**
	 * Several fields use snake_case and their accessor names keep the underscore, as getCargo_code
	 * and setCargo_code, so any name-based mapping must use these exact spellings.
	 */
	private String cargo_code;//编号
	private String location;//坐标
	/**
	 * Boxed Integer with no default, so it is null until set and unboxing it before then throws
	 * NullPointerException.
	 */
	private Integer locationType;//位置类型
	private String cargo_name;//货名
	/**
	 * Also a boxed Integer without a default, so a count of zero and an unset count differ: 0
	 * versus null.
	 */
	private Integer cargo_number;//件数
	private String phone_number;//电话号码
	private String vehicle_type;//车辆类型
	private String remark;//备注
	private String employeeCode;//抢单员工Code
	private String receiveTime;//接单时间
	/**
	 * No default is given, so an unset wait time reads as null.
	 */
	private Integer waitTime;//等待时间
	/**
	 * Starts at 0, but the setter accepts null, so callers that unbox these flags must handle a
	 * null written in.
	 */
	private Integer is_receive = 0;//是否接单，默认为0
	private Integer isArrive = 0;//是否到达,默认为0
	private Integer delFlag = 0;//逻辑删除，是否删除，默认为0
	private String createCode;//创建人
	private String create_time;//创建时间
	private String updateCode;//更新人
	private String updateTime;//更新时间
	
	/**
	 * Stored separately from employeeCode; no code here keeps the two in step.
	 */
	private String employee_name;//抢单人
	
	public String getCargo_code() {
		return cargo_code;
	}
	public void setCargo_code(String cargo_code) {
		this.cargo_code = cargo_code;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public Integer getLocationType() {
		return locationType;
	}
	public void setLocationType(Integer locationType) {
		this.locationType = locationType;
	}
	public String getCargo_name() {
		return cargo_name;
	}
	public void setCargo_name(String cargo_name) {
		this.cargo_name = cargo_name;
	}
	public Integer getCargo_number() {
		return cargo_number;
	}
	public void setCargo_number(Integer cargo_number) {
		this.cargo_number = cargo_number;
	}
	public String getPhone_number() {
		return phone_number;
	}
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
	public String getVehicle_type() {
		return vehicle_type;
	}
	public void setVehicle_type(String vehicle_type) {
		this.vehicle_type = vehicle_type;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getEmployeeCode() {
		return employeeCode;
	}
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}
	public String getReceiveTime() {
		return receiveTime;
	}
	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}
	public Integer getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(Integer waitTime) {
		this.waitTime = waitTime;
	}
	public Integer getIs_receive() {
		return is_receive;
	}
	public void setIs_receive(Integer is_receive) {
		this.is_receive = is_receive;
	}
	public Integer getIsArrive() {
		return isArrive;
	}
	public void setIsArrive(Integer isArrive) {
		this.isArrive = isArrive;
	}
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
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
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
	public String getEmployee_name() {
		return employee_name;
	}
	public void setEmployee_name(String employee_name) {
		this.employee_name = employee_name;
	}
	
}
