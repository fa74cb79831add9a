/*
 * Holds one vehicle transaction record as plain String fields with pass-through getters and
 * setters. It covers the vehicle listing code, status, times, price, both parties and the estimate
 * fields. Nothing is parsed or validated, so times, price and status keep whatever text the caller
 * stored, and any field is null until set.
 */
package com.sollaro.kt56info.ui.model;

// 车交易
public class VehicleTransactionsModel {

	private String code; // code
	private String vehicleGoodsCode; //车辆Code
	/**
	 * Stored as text, so these stages are matched with equals against "1" to "5". For example, a
	 * record waiting for payment holds "2". This class does not reject any other value.
	 */
	private String status; //状态 1正在成交2待付款3待提货4待评价5待发货
	private String turnoverTime; //成交时间
	/**
	 * Kept as a String, so the offer is never parsed or rounded here. Comparing two offers needs
	 * parsing first, because as text "9" sorts after "10".
	 */
	private String price; //出价
	private String shipmentsName; //货主名称
	private String updateTime;
	private String updateCode;
	private String arrive; //收货位置
	private String startOff; //始发位置
	private String createCode;
	/**
	 * Like turnoverTime and updateTime, this is text, so ordering records by time depends on the
	 * caller using one sortable format.
	 */
	private String createTime; //下单时间
	private String name; //车辆所属人
	/**
	 * The estimate fields come in name and code pairs. Setting one member of a pair does not fill
	 * the other, so a caller must set both to keep them consistent.
	 */
	private String estimateLogistics;
	private String cargoLargeCode;
	private String estimateLogisticsCode;
	private String estimateShipments;
	private String estimateShipmentsCode;
	public String getCargoLargeCode() {
		return cargoLargeCode;
	}
	public void setCargoLargeCode(String cargoLargeCode) {
		this.cargoLargeCode = cargoLargeCode;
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
	public String getEstimateLogistics() {
		return estimateLogistics;
	}
	public void setEstimateLogistics(String estimateLogistics) {
		this.estimateLogistics = estimateLogistics;
	}
	public String getEstimateLogisticsCode() {
		return estimateLogisticsCode;
	}
	public void setEstimateLogisticsCode(String estimateLogisticsCode) {
		this.estimateLogisticsCode = estimateLogisticsCode;
	}
	public String getEstimateShipments() {
		return estimateShipments;
	}
	public void setEstimateShipments(String estimateShipments) {
		this.estimateShipments = estimateShipments;
	}
	public String getEstimateShipmentsCode() {
		return estimateShipmentsCode;
	}
	public void setEstimateShipmentsCode(String estimateShipmentsCode) {
		this.estimateShipmentsCode = estimateShipmentsCode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getShipmentsName() {
		return shipmentsName;
	}
	public void setShipmentsName(String shipmentsName) {
		this.shipmentsName = shipmentsName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTurnoverTime() {
		return turnoverTime;
	}
	public void setTurnoverTime(String turnoverTime) {
		this.turnoverTime = turnoverTime;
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
	public String getVehicleGoodsCode() {
		return vehicleGoodsCode;
	}
	public void setVehicleGoodsCode(String vehicleGoodsCode) {
		this.vehicleGoodsCode = vehicleGoodsCode;
	}
	public String getStartOff() {
		return startOff;
	}
	public void setStartOff(String startOff) {
		this.startOff = startOff;
	}
	public String getArrive() {
		return arrive;
	}
	public void setArrive(String arrive) {
		this.arrive = arrive;
	}
	
}
