/*
 * Holds one authentication record for a vehicle, its driver and a related pc entry as plain
 * mutable fields, each read and written through its own getter and setter pair. No method checks
 * or converts a value; every String field starts null and the auth flag starts false until a
 * setter runs, so callers fill the object and read it back in any order.
 */
package com.sollaro.kt56info.ui.model;

public class AuthentictionInfo {
	/**
	 * Six String fields share one declaration; they change only through the setters below, which
	 * store whatever is passed, null included.
	 */
	private String auID,auCode,auType,auOpinion,auStatus,auUserCode;
	private String veCode;
	private String veLicenseNumber;
	private String veMasterName;
	private String veDriverName;
	private String veDriverPhone;
	
	private String pcCode;
	private String pcName;
	
	private String pcTypeName;
	
	public String getPcTypeName() {
		return pcTypeName;
	}
	public void setPcTypeName(String pcTypeName) {
		this.pcTypeName = pcTypeName;
	}
	public String getPcTypeID() {
		return pcTypeID;
	}
	public void setPcTypeID(String pcTypeID) {
		this.pcTypeID = pcTypeID;
	}
	public String getPcType() {
		return pcType;
	}
	public void setPcType(String pcType) {
		this.pcType = pcType;
	}
	/**
	 * These are declared after the accessors that use them, which Java allows; their position in
	 * the class has no effect on behaviour.
	 */
	private String pcTypeID;
	private String pcType;
	
	
	private String typeCode;
	/**
	 * Primitive, so it defaults to false and can never be null.
	 */
	private boolean isAuth;
	
	public String getAuStatus() {
		return auStatus;
	}
	public void setAuStatus(String auStatus) {
		this.auStatus = auStatus;
	}
	public String getAuID() {
		return auID;
	}
	public void setAuID(String auID) {
		this.auID = auID;
	}
	public String getAuCode() {
		return auCode;
	}
	public void setAuCode(String auCOde) {
		this.auCode = auCOde;
	}
	public String getVeCode() {
		return veCode;
	}
	public String getAuType() {
		return auType;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public void setAuType(String auType) {
		this.auType = auType;
	}
	public void setVeCode(String veCode) {
		this.veCode = veCode;
	}
	public String getVeLicenseNumber() {
		return veLicenseNumber;
	}
	public void setVeLicenseNumber(String veLicenseNumber) {
		this.veLicenseNumber = veLicenseNumber;
	}
	public String getVeMasterName() {
		return veMasterName;
	}
	public void setVeMasterName(String veMasterName) {
		this.veMasterName = veMasterName;
	}
	public String getVeDriverName() {
		return veDriverName;
	}
	public void setVeDriverName(String veDriverName) {
		this.veDriverName = veDriverName;
	}
	public String getVeDriverPhone() {
		return veDriverPhone;
	}
	public void setVeDriverPhone(String veDriverPhone) {
		this.veDriverPhone = veDriverPhone;
	}
	public String getPcCode() {
		return pcCode;
	}
	public void setPcCode(String pcCode) {
		this.pcCode = pcCode;
	}
	public String getPcName() {
		return pcName;
	}
	public void setPcName(String pcName) {
		this.pcName = pcName;
	}
	public boolean isAuth() {
		return isAuth;
	}
	public void setAuth(boolean isAuth) {
		this.isAuth = isAuth;
	}
	/**
	 * Returns the same field as isAuth(), so both names always agree; setAuth is the only way to
	 * change it.
	 */
	public boolean getAuth() {
		return isAuth;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	private String imgPath ;
	public String getAuUserCode() {
		return auUserCode;
	}
	public void setAuUserCode(String auUserCode) {
		this.auUserCode = auUserCode;
	}
	public String getAuOpinion() {
		return auOpinion;
	}
	public void setAuOpinion(String auOpinion) {
		this.auOpinion = auOpinion;
	}
	
}
