/*
 * Holds one shipment order row: ticket image address, codes, creation time, user and bank details,
 * arrival and comment flags, collection choices, and cargo and consignee details. It implements
 * Serializable with a fixed serialVersionUID, and every field is reached only through its getter
 * and setter pair, with no checks.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;

public class ShipmentOrderListInfo implements Serializable
{
	/**
	 * Fixing this at 1L keeps streams written earlier readable after compatible class changes;
	 * changing it makes Java reject streams written with the old value.
	 */
	private static final long serialVersionUID = 1L;

	private String ticketImageUrl;//运货单图片地址
	
	private String code;//主键code

	private String createTime;//创建时间

	private String userName;//用户名称

	private String bank;//银行名称

	private String bandNo;//银行名称以下级联的支行名称

	private String bankAccount;//银行账户
	
	/**
	 * A primitive int defaults to 0, so an instance whose setter never ran reads as 0, which the
	 * field's own comment calls not arrived.
	 */
	private int isReceive;//是否到货 0未到货，1到货
	
	private String placeOrderCode;
		
	private String remark;//备注
	
	/**
	 * This is text, unlike the int flags isReceive and isAdvance, so checks on it compare strings
	 * and null means unset.
	 */
	private String isComment;//是否已经评价
	
	private String shipmentsSitesCode;//发货方SitesCode
	
	private  int  isAdvance;//是否到付代送
	
	/**
	 * collectionPay holds the text choice and collectionDelivery the numeric one. Each setter
	 * updates only its own field and nothing here keeps them in step, so a caller that pairs 1
	 * with the 代收 text must set both.
	 */
	private  String  collectionPay;//代收付款[代付，代收]
	
	private  int  collectionDelivery;//代收付款选择[0：代付，1：代收]
	
	private  String  designatedSiteInfo;//指定位置
	
	/**
	 * This defaults to 0 when unset, so a zero count cannot be told apart from a missing one.
	 */
	private  int  cargoNumber;//产品个数
	
	private  String  cargoName;//产品名称
	
	private  String  consigneePhone;//收货人手机
	
	private  String  consigneeArea;//收货人地区
	
	private  String  consigneeName;//收货人

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneeArea() {
		return consigneeArea;
	}

	public void setConsigneeArea(String consigneeArea) {
		this.consigneeArea = consigneeArea;
	}

	public String getConsigneePhone() {
		return consigneePhone;
	}

	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	public String getCargoName() {
		return cargoName;
	}

	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}

	public int getCargoNumber() {
		return cargoNumber;
	}

	public void setCargoNumber(int cargoNumber) {
		this.cargoNumber = cargoNumber;
	}

	public String getDesignatedSiteInfo() {
		return designatedSiteInfo;
	}

	public void setDesignatedSiteInfo(String designatedSiteInfo) {
		this.designatedSiteInfo = designatedSiteInfo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	

	public int getCollectionDelivery() {
		return collectionDelivery;
	}

	public void setCollectionDelivery(int collectionDelivery) {
		this.collectionDelivery = collectionDelivery;
	}

	public String getCollectionPay() {
		return collectionPay;
	}

	public void setCollectionPay(String collectionPay) {
		this.collectionPay = collectionPay;
	}

	public int getIsAdvance() {
		return isAdvance;
	}

	public void setIsAdvance(int isAdvance) {
		this.isAdvance = isAdvance;
	}

	/**
	 * This static accessor returns the fixed serialVersionUID of 1L, which belongs to the class
	 * and not to any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getBank()
	{
		return bank;
	}

	public void setBank(String bank)
	{
		this.bank = bank;
	}

	public String getBandNo()
	{
		return bandNo;
	}

	public void setBandNo(String bandNo)
	{
		this.bandNo = bandNo;
	}

	public String getBankAccount()
	{
		return bankAccount;
	}

	public void setBankAccount(String bankAccount)
	{
		this.bankAccount = bankAccount;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	
	public int getIsReceive()
	{
		return isReceive;
	}

	public void setIsReceive(int isReceive)
	{
		this.isReceive = isReceive;
	}

	public String getPlaceOrderCode()
	{
		return placeOrderCode;
	}

	public void setPlaceOrderCode(String placeOrderCode)
	{
		this.placeOrderCode = placeOrderCode;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
	
	public String getIsComment()
	{
		return isComment;
	}

	public void setIsComment(String isComment)
	{
		this.isComment = isComment;
	}

	public String getShipmentsSitesCode()
	{
		return shipmentsSitesCode;
	}

	public void setShipmentsSitesCode(String shipmentsSitesCode)
	{
		this.shipmentsSitesCode = shipmentsSitesCode;
	}

	public void setTicketImageUrl(String ticketImageUrl) {
		this.ticketImageUrl = ticketImageUrl;
	}

	public String getTicketImageUrl() {
		return ticketImageUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
