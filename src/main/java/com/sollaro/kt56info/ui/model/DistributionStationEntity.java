/*
 * Holds a distribution station's profile as plain fields with getters and setters; the same class
 * serves both a list row and the detail answer. authStatus is the only numeric field and cargoList
 * nests CargoSourceHall records. Every other field, counts and rates included, is kept as text, so
 * a reader needing a number must parse it first.
 */
package com.sollaro.kt56info.ui.model;

import java.util.List;

/**
 * A distribution station (配货站): a row of the station list and the station detail
 * (bori/shipment/site/distributionStation/detail), with the cargo it offers in cargoList.
 */
public class DistributionStationEntity {
	private String code;
	private String name;
	private String address;
	private String album;
	/**
	 * As an int it reads 0 when never set, not null.
	 */
	private int authStatus; // 1 已认证
	/**
	 * Null until setCargoList is called, so check for null before iterating.
	 */
	private List<CargoSourceHall> cargoList;
	private String comment;
	private String companyIntro;
	private String contactMan;
	private String contactPhone;
	private String contactUs;
	private String creditPic;
	private String creditPicNum;
	private String directCity;
	/**
	 * Kept as text; a caller needing a number must parse it.
	 */
	private String favorableRate;
	private String localCity;
	/**
	 * Text here, unlike the int orderCount of LogisticIntroEntity, so code shared between the two
	 * must convert.
	 */
	private String orderCount;
	private String registeredCapital;
	/**
	 * Spelled setupTime here but setUpTime in LogisticIntroEntity, and the accessors differ the
	 * same way (getSetupTime versus getSetUpTime).
	 */
	private String setupTime;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object.
	 */
	public List<CargoSourceHall> getCargoList() {
		return cargoList;
	}

	/**
	 * Keeps the given list reference as it is; passing null clears the cargo.
	 */
	public void setCargoList(List<CargoSourceHall> cargoList) {
		this.cargoList = cargoList;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCompanyIntro() {
		return companyIntro;
	}

	public void setCompanyIntro(String companyIntro) {
		this.companyIntro = companyIntro;
	}

	public String getContactMan() {
		return contactMan;
	}

	public void setContactMan(String contactMan) {
		this.contactMan = contactMan;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactUs() {
		return contactUs;
	}

	public void setContactUs(String contactUs) {
		this.contactUs = contactUs;
	}

	public String getCreditPic() {
		return creditPic;
	}

	public void setCreditPic(String creditPic) {
		this.creditPic = creditPic;
	}

	public String getCreditPicNum() {
		return creditPicNum;
	}

	public void setCreditPicNum(String creditPicNum) {
		this.creditPicNum = creditPicNum;
	}

	public String getDirectCity() {
		return directCity;
	}

	public void setDirectCity(String directCity) {
		this.directCity = directCity;
	}

	public String getFavorableRate() {
		return favorableRate;
	}

	public void setFavorableRate(String favorableRate) {
		this.favorableRate = favorableRate;
	}

	public String getLocalCity() {
		return localCity;
	}

	public void setLocalCity(String localCity) {
		this.localCity = localCity;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public String getRegisteredCapital() {
		return registeredCapital;
	}

	public void setRegisteredCapital(String registeredCapital) {
		this.registeredCapital = registeredCapital;
	}

	public String getSetupTime() {
		return setupTime;
	}

	public void setSetupTime(String setupTime) {
		this.setupTime = setupTime;
	}
}
