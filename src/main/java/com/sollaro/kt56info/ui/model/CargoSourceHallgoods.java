/*
 * Holds one cargo listing with the same String fields as CargoSourceHall1, plus CARGO_NUMBER,
 * attentionCode, CARGO_IMG and two org.json objects for the creation and update times. Most fields
 * have plain getters and setters, and the two time objects also have formatting getters.
 * getCreate_TIME reads the "time" entry as epoch milliseconds and turns it into a full date-time
 * string. getUpdatetime builds a short month-day-hour-minute label from separate entries. Both
 * catch only JSONException, print its stack trace and return an empty string in that case, and
 * both need their JSONObject set before they are called.
 */
package com.sollaro.kt56info.ui.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CargoSourceHallgoods {
	/**
	 * 货源列表信息类
	 */
	private String ID;
	/**
	 * Plain text like the other String fields, with no format or uniqueness check.
	 */
	private String CODE;
	private String START_OFF;
	private String ARRIVE;
	private String NAME;
	private String CARGO_TYPE_CODE;
	private String CARGO_TYPE_NAME;
	private String QUANTITY;
	/**
	 * CARGO_NUMBER and attentionCode are stored and exposed through accessors, but neither is
	 * included in toString.
	 */
	private String CARGO_NUMBER;
	
	public String getCARGO_NUMBER() {
		return CARGO_NUMBER;
	}
	public void setCARGO_NUMBER(String cARGO_NUMBER) {
		CARGO_NUMBER = cARGO_NUMBER;
	}
	private String attentionCode;
	
	
	public String getAttentionCode() {
		return attentionCode;
	}
	public void setAttentionCode(String attentionCode) {
		this.attentionCode = attentionCode;
	}
	private String CARGO_IMG;
	public String getCARGO_IMG() {
		return CARGO_IMG;
	}
	public void setCARGO_IMG(String cARGO_IMG) {
		CARGO_IMG = cARGO_IMG;
	}
	/**
	 * Holds the raw creation time as a JSONObject, and getCreate_TIME derives the formatted text
	 * from it on every call without caching.
	 */
	private JSONObject CREATE_TIME;
	/**
	 * Returns the stored JSONObject typed as Object, so callers need a cast to use its JSON
	 * methods, while getCreate_TIME returns the formatted text instead.
	 */
	public Object getCREATE_TIME() {
		return CREATE_TIME;
	}
	/**
	 * Reads "time" as milliseconds since the epoch and formats it in the JVM's default time zone.
	 * For example, 86400000 becomes "1970-01-02 00:00:00" when that zone is UTC.
	 */
	public String getCreate_TIME() {
		String datetime="";
		// JSONException is raised when "time" is missing or cannot be read as a long, and in that
		// case datetime keeps its initial empty value.
		try {
			long time=CREATE_TIME.getLong("time");
			 Date   date   =new   Date(time);
			// A new formatter is built on each call, so no formatter state is shared between calls
			// or threads.
			SimpleDateFormat   formatter   =   new   SimpleDateFormat   ( "yyyy-MM-dd HH:mm:ss");
		     datetime = formatter.format(date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return datetime;
	}
	public void setCREATE_TIME(JSONObject cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}
	private JSONObject UPDATE_TIME;
	public JSONObject getUPDATE_TIME() {
		return UPDATE_TIME;
	}
	/**
	 * Builds the label from the month, day, hours and minutes entries with no zero padding and no
	 * year. For month "5", day "3", hours "9" and minutes "7", the result is "5月3日-9:7".
	 */
	public String getUpdatetime() {
		String date="";
		try {
			String mongth=UPDATE_TIME.getString("month");
			String day=UPDATE_TIME.getString("day");
			String hours=UPDATE_TIME.getString("hours");
			String minutes=UPDATE_TIME.getString("minutes");
			// The label is assigned only after all four reads succeed, so one missing key returns
			// "" rather than a partly built label.
			date=mongth+"月"+day+"日-"+hours+":"+minutes;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return date;
	}
	/**
	 * Replacing this object changes what getUpdatetime returns on its next call, because nothing
	 * is derived ahead of time.
	 */
	public void setUPDATE_TIME(JSONObject uPDATE_TIME) {
		UPDATE_TIME = uPDATE_TIME;
	}
	private String CONFIGURE_TYPE_CODE;
	private String CONFIGURE_TYPE_NAME;
	private String SHIPMENTS_CODE;
	private String SHIPMENTS_NAME;
	private String SHIPMENTS_PHONE;
	private String FREIGHT;
	private String ADDRESS;
	private String LONGITUDE;
	private String LATITUDE;
	private String VEHICLE_LENGTH;
	private String VEHICLE_TYPE_CODE;
	private String VEHICLE_TYPE_NAME;
	private String VEHICLE_GOODS_CODE;
	private String STATUS;
	private String REMARK;
	/**
	 * The spelling CAEATE_CODE is shared by the field, its accessors and the toString label, so
	 * all of them must change together.
	 */
	private String CAEATE_CODE;
	private String UPDATE_CODE;
	

	public String getID() {
		return ID;
	}
	@Override
	public String toString() {
		// Concatenates the fields in a fixed order, places CARGO_IMG after CARGO_TYPE_NAME, and
		// prints the two time objects through their own toString. Null fields appear as the word
		// null.
		return "CargoSourceHallgoods [ID=" + ID + ", CODE=" + CODE
				+ ", START_OFF=" + START_OFF + ", ARRIVE=" + ARRIVE + ", NAME="
				+ NAME + ", CARGO_TYPE_CODE=" + CARGO_TYPE_CODE
				+ ", CARGO_TYPE_NAME=" + CARGO_TYPE_NAME + ", CARGO_IMG="
				+ CARGO_IMG + ", QUANTITY=" + QUANTITY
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
				+ REMARK + ", CAEATE_CODE=" + CAEATE_CODE + ", CREATE_TIME="
				+ CREATE_TIME + ", UPDATE_CODE=" + UPDATE_CODE
				+ ", UPDATE_TIME=" + UPDATE_TIME + "]";
	}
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
