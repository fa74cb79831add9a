/*
 * Carries the nine text values of one order form: services, cargo details, and the shouhuo and
 * fahuo names and phone numbers. They are filled by one constructor call, with a getter and setter
 * per field, and nothing is validated or parsed.
 */
package com.sollaro.kt56info.ui.model;

public class OrderForm {
	private String addedServices;//增值服务
	private String cargoName;//货物名称
	/**
	 * Cargo count and value are kept as text, so a caller doing arithmetic must parse them and
	 * handle null or non-numeric input.
	 */
	private String cargoNum;//货物数量
	private String cargoPrice;//货物价值
	private String cargoPriceType;//货物类型
	private String shouhuoPhoneNum;
	private String shouhuoPerson;
	private String fahuoPhoneNum;
	private String fahuoPerson;
	
	public String getAddedServices() {
		return addedServices;
	}
	public void setAddedServices(String addedServices) {
		this.addedServices = addedServices;
	}
	public String getCargoName() {
		return cargoName;
	}
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public String getCargoNum() {
		return cargoNum;
	}
	public void setCargoNum(String cargoNum) {
		this.cargoNum = cargoNum;
	}
	public String getCargoPrice() {
		return cargoPrice;
	}
	public void setCargoPrice(String cargoPrice) {
		this.cargoPrice = cargoPrice;
	}
	public String getCargoPriceType() {
		return cargoPriceType;
	}
	public void setCargoPriceType(String cargoPriceType) {
		this.cargoPriceType = cargoPriceType;
	}
	public String getShouhuoPhoneNum() {
		return shouhuoPhoneNum;
	}
	public void setShouhuoPhoneNum(String shouhuoPhoneNum) {
		this.shouhuoPhoneNum = shouhuoPhoneNum;
	}
	public String getShouhuoPerson() {
		return shouhuoPerson;
	}
	public void setShouhuoPerson(String shouhuoPerson) {
		this.shouhuoPerson = shouhuoPerson;
	}
	public String getFahuoPhoneNum() {
		return fahuoPhoneNum;
	}
	public void setFahuoPhoneNum(String fahuoPhoneNum) {
		this.fahuoPhoneNum = fahuoPhoneNum;
	}
	public String getFahuoPerson() {
		return fahuoPerson;
	}
	public void setFahuoPerson(String fahuoPerson) {
		this.fahuoPerson = fahuoPerson;
	}
	/**
	 * Declaring this constructor removes Java's implicit no-argument one, so every instance needs
	 * all nine values up front. All parameters are String, so passing two in the wrong order still
	 * compiles; for example, swapping shouhuoPhoneNum and shouhuoPerson stores the name as the
	 * phone number.
	 */
	public OrderForm(String addedServices, String cargoName, String cargoNum,
			String cargoPrice, String cargoPriceType, String shouhuoPhoneNum,
			String shouhuoPerson, String fahuoPhoneNum, String fahuoPerson) {
		this.addedServices = addedServices;
		this.cargoName = cargoName;
		this.cargoNum = cargoNum;
		this.cargoPrice = cargoPrice;
		this.cargoPriceType = cargoPriceType;
		this.shouhuoPhoneNum = shouhuoPhoneNum;
		this.shouhuoPerson = shouhuoPerson;
		this.fahuoPhoneNum = fahuoPhoneNum;
		this.fahuoPerson = fahuoPerson;
	}
	
}
