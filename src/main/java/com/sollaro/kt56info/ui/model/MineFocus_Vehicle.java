/*
 * Holds one followed vehicle's details for display: attentionCode, driver name and phone, licence
 * number, model name, length, age, credit and two track values. Fields change only through their
 * setters, with no validation. toString prints all ten fields in a fixed bracketed form for
 * logging.
 */
package com.sollaro.kt56info.ui.model;

public class MineFocus_Vehicle {
	private String attentionCode;
	private String driver_name; // 姓名
	private String license_number; // 车牌号
	private String type_name; // 详细型号
	/**
	 * length and age are text, so units and number formats are whatever the source supplied;
	 * nothing here parses them.
	 */
	private String length; // 长度
	private String age;
	/**
	 * A primitive int, so it reads 0 when never set. A vehicle with no credit value looks the same
	 * as one with credit 0.
	 */
	private int credit;
	private String driver_phone;// 手机号
	/**
	 * track_adress and track_treand are free text read and written as is; nothing in this class
	 * updates them when the vehicle moves.
	 */
	private String track_adress;// 轨迹当前地址
	private String track_treand;// 比上一位置行程

	
	@Override
	public String toString() {
		return "MineFocus_Vehicle [attentionCode=" + attentionCode
				+ ", driver_name=" + driver_name + ", license_number="
				+ license_number + ", type_name=" + type_name + ", length="
				+ length + ", age=" + age + ", credit=" + credit
				+ ", driver_phone=" + driver_phone + ", track_adress="
				+ track_adress + ", track_treand=" + track_treand + "]";
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAttentionCode() {
		return attentionCode;
	}

	public void setAttentionCode(String attentionCode) {
		this.attentionCode = attentionCode;
	}

	public String getDriver_name() {
		return driver_name;
	}

	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}

	public String getLicense_number() {
		return license_number;
	}

	public void setLicense_number(String license_number) {
		this.license_number = license_number;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getDriver_phone() {
		return driver_phone;
	}

	public void setDriver_phone(String driver_phone) {
		this.driver_phone = driver_phone;
	}

	public String getTrack_adress() {
		return track_adress;
	}

	public void setTrack_adress(String track_adress) {
		this.track_adress = track_adress;
	}

	public String getTrack_treand() {
		return track_treand;
	}

	public void setTrack_treand(String track_treand) {
		this.track_treand = track_treand;
	}

}
