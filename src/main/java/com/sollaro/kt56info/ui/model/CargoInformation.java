/*
 * Holds one cargo row's text fields, from address and arrive to company and time. The class has no
 * setters and no constructor that takes values, so every getter returns null unless the fields are
 * filled from outside.
 */
package com.sollaro.kt56info.ui.model;

/**
 * Cargo row shown by CarLoadAdapter.
 */
public class CargoInformation {
	private String address;
	private String arrive;
	private String cargotype;
	private String weight;
	private String cartype;
	private String carlenth;
	private String company;
	private String time;

	public String getAddress() {
		return address;
	}

	public String getArrive() {
		return arrive;
	}

	public String getCargotype() {
		return cargotype;
	}

	public String getWeight() {
		return weight;
	}

	public String getCartype() {
		return cartype;
	}

	public String getCarlenth() {
		return carlenth;
	}

	public String getCompany() {
		return company;
	}

	public String getTime() {
		return time;
	}
}
