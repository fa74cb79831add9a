/*
 * Holds one cargo listing as twenty-five String fields, each with a plain getter and setter and no
 * other logic. Nothing is validated, parsed or defaulted. A value passed to a setter is returned
 * as the same reference, and a field never set stays null. Callers fill the object field by field
 * and read it back, and toString joins every field into a single line of text.
 */
package com.sollaro.kt56info.ui.model;

public class CargoSourceHall1 {
	/**
	 * 货源列表信息类
	 */
	private String ID;
	/**
	 * Stored as text like every field here, with no check on format or uniqueness.
	 */
	private String CODE;
	private String START_OFF;
	private String ARRIVE;
	private String NAME;
	private String CARGO_TYPE_CODE;
	private String CARGO_TYPE_NAME;
	/**
	 * Quantity is a String, so callers must parse it before doing arithmetic, and a value like
	 * "12.5" or "" is stored unchanged.
	 */
	private String QUANTITY;
	private String CONFIGURE_TYPE_CODE;
	private String CONFIGURE_TYPE_NAME;
	private String SHIPMENTS_CODE;
	private String SHIPMENTS_NAME;
	private String SHIPMENTS_PHONE;
	/**
	 * Freight is also plain text, so any number format or currency handling is left to the caller.
	 */
	private String FREIGHT;
	private String ADDRESS;
	/**
	 * Longitude and latitude are strings rather than doubles, so a coordinate such as "116.40"
	 * must be parsed before use, and no range check is applied.
	 */
	private String LONGITUDE;
	private String LATITUDE;
	private String VEHICLE_LENGTH;
	private String VEHICLE_TYPE_CODE;
	private String VEHICLE_TYPE_NAME;
	private String VEHICLE_GOODS_CODE;
	private String STATUS;
	private String REMARK;
	/**
	 * CAEATE_CODE is spelled this way in the field, its getter, its setter and the toString label,
	 * so renaming it means changing all four together.
	 */
	private String CAEATE_CODE;
	private String UPDATE_CODE;
	
	
	public String getID() {
		return ID;
	}
	@Override
	public String toString() {
		// Builds the text by plain concatenation in field order, and a null field prints as the
		// word null. For example, an object with only ID set to "7" starts "CargoSourceHall1
		// [ID=7, CODE=null, START_OFF=null". A newly added field appears here only if it is
		// appended by hand.
		return "CargoSourceHall1 [ID=" + ID + ", CODE=" + CODE + ", START_OFF="
				+ START_OFF + ", ARRIVE=" + ARRIVE + ", NAME=" + NAME
				+ ", CARGO_TYPE_CODE=" + CARGO_TYPE_CODE + ", CARGO_TYPE_NAME="
				+ CARGO_TYPE_NAME + ", QUANTITY=" + QUANTITY
				+ ", CONFIGURE_TYPE_CODE=" + CONFIGURE_TYPE_CODE
				+ ", CONFIGURE_TYPE_NAME=" + CONFIGURE_TYPE_NAME
				+ ", SHIPMENTS_CODE=" + SHIPMENTS_CODE + ", SHIPMENTS_NAME="
				+ SHIPMENTS_NAME + ", SHIPMENTS_PHONE=" + SHIPMENTS_PHONE
				+ ", FREIGHT=" + FREIGHT + ", ADDRESS=" + ADDRESS
				+ ", LONGITUDE=" + LONGITUDE + ", LATITUDE=" + LATITUDE
				+ ", VEHICLE_LENGTH=" + VEHICLE_LENGTH + ", VEHICLE_TYPE_CODE="
				+ VEHICLE_TYPE_CODE + ", VEHICLE_TYPE_NAME="
				+ VEHICLE_TYPE_NAME + ", VEHICLE_GOODS_CODE="
				+ VEHICLE_GOODS_CODE + ", STATUS=" + STATUS + ", REMARK="
				+ REMARK + ", CAEATE_CODE=" + CAEATE_CODE + ", UPDATE_CODE="
				+ UPDATE_CODE + "]";
	}
	/**
	 * Each setter assigns its argument directly, so passing null clears the field, and the same
	 * reference is kept.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getCODE() {
		return CODE;
	}
	public void setCODE(String cODE) {
		CODE = cODE;
	}
	public String getSTART_OFF() {
		return START_OFF;
	}
	public void setSTART_OFF(String sTART_OFF) {
		START_OFF = sTART_OFF;
	}
	public String getARRIVE() {
		return ARRIVE;
	}
	public void setARRIVE(String aRRIVE) {
		ARRIVE = aRRIVE;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getCARGO_TYPE_CODE() {
		return CARGO_TYPE_CODE;
	}
	public void setCARGO_TYPE_CODE(String cARGO_TYPE_CODE) {
		CARGO_TYPE_CODE = cARGO_TYPE_CODE;
	}
	public String getCARGO_TYPE_NAME() {
		return CARGO_TYPE_NAME;
	}
	public void setCARGO_TYPE_NAME(String cARGO_TYPE_NAME) {
		CARGO_TYPE_NAME = cARGO_TYPE_NAME;
	}
	public String getQUANTITY() {
		return QUANTITY;
	}
	public void setQUANTITY(String qUANTITY) {
		QUANTITY = qUANTITY;
	}
	public String getCONFIGURE_TYPE_CODE() {
		return CONFIGURE_TYPE_CODE;
	}
	public void setCONFIGURE_TYPE_CODE(String cONFIGURE_TYPE_CODE) {
		CONFIGURE_TYPE_CODE = cONFIGURE_TYPE_CODE;
	}
	public String getCONFIGURE_TYPE_NAME() {
		return CONFIGURE_TYPE_NAME;
	}
	public void setCONFIGURE_TYPE_NAME(String cONFIGURE_TYPE_NAME) {
		CONFIGURE_TYPE_NAME = cONFIGURE_TYPE_NAME;
	}
	public String getSHIPMENTS_CODE() {
		return SHIPMENTS_CODE;
	}
	public void setSHIPMENTS_CODE(String sHIPMENTS_CODE) {
		SHIPMENTS_CODE = sHIPMENTS_CODE;
	}
	public String getSHIPMENTS_NAME() {
		return SHIPMENTS_NAME;
	}
	public void setSHIPMENTS_NAME(String sHIPMENTS_NAME) {
		SHIPMENTS_NAME = sHIPMENTS_NAME;
	}
	public String getSHIPMENTS_PHONE() {
		return SHIPMENTS_PHONE;
	}
	public void setSHIPMENTS_PHONE(String sHIPMENTS_PHONE) {
		SHIPMENTS_PHONE = sHIPMENTS_PHONE;
	}
	public String getFREIGHT() {
		return FREIGHT;
	}
	public void setFREIGHT(String fREIGHT) {
		FREIGHT = fREIGHT;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getLONGITUDE() {
		return LONGITUDE;
	}
	public void setLONGITUDE(String lONGITUDE) {
		LONGITUDE = lONGITUDE;
	}
	public String getLATITUDE() {
		return LATITUDE;
	}
	public void setLATITUDE(String lATITUDE) {
		LATITUDE = lATITUDE;
	}
	public String getVEHICLE_LENGTH() {
		return VEHICLE_LENGTH;
	}
	public void setVEHICLE_LENGTH(String vEHICLE_LENGTH) {
		VEHICLE_LENGTH = vEHICLE_LENGTH;
	}
	public String getVEHICLE_TYPE_CODE() {
		return VEHICLE_TYPE_CODE;
	}
	public void setVEHICLE_TYPE_CODE(String vEHICLE_TYPE_CODE) {
		VEHICLE_TYPE_CODE = vEHICLE_TYPE_CODE;
	}
	public String getVEHICLE_TYPE_NAME() {
		return VEHICLE_TYPE_NAME;
	}
	public void setVEHICLE_TYPE_NAME(String vEHICLE_TYPE_NAME) {
		VEHICLE_TYPE_NAME = vEHICLE_TYPE_NAME;
	}
	public String getVEHICLE_GOODS_CODE() {
		return VEHICLE_GOODS_CODE;
	}
	public void setVEHICLE_GOODS_CODE(String vEHICLE_GOODS_CODE) {
		VEHICLE_GOODS_CODE = vEHICLE_GOODS_CODE;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getREMARK() {
		return REMARK;
	}
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
	public String getCAEATE_CODE() {
		return CAEATE_CODE;
	}
	public void setCAEATE_CODE(String cAEATE_CODE) {
		CAEATE_CODE = cAEATE_CODE;
	}
	public String getUPDATE_CODE() {
		return UPDATE_CODE;
	}
	public void setUPDATE_CODE(String uPDATE_CODE) {
		UPDATE_CODE = uPDATE_CODE;
	}

}
