/*
 * Holds one site row as six text fields with plain getters and setters. The contact field is
 * spelled contect, and its accessors getContect and setContect keep that spelling, so any code
 * filling or reading it by name must use the same spelling.
 */
package com.sollaro.kt56info.ui.model;

/**
 * A site (网点) row of the site lists: code, name, contact, phone, address and area.
 */
public class Dots {
	private String code;
	private String dotname;
	private String contect;
	private String phone;
	private String address;
	private String area;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDotname() {
		return dotname;
	}

	public void setDotname(String dotname) {
		this.dotname = dotname;
	}

	public String getContect() {
		return contect;
	}

	public void setContect(String contect) {
		this.contect = contect;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
