/*
 * Holds one saved cargo entry as two strings, a code and a cargo name, each read and written
 * through a plain getter and setter pair.
 */
package com.sollaro.kt56info.ui.model;

/**
 * A cargo name the shipper saved (shipments/shipmentsCargoApi).
 */
public class ShipmentsCargoEntity {
	private String code;
	private String cargo_name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCargo_name() {
		return cargo_name;
	}

	public void setCargo_name(String cargo_name) {
		this.cargo_name = cargo_name;
	}
}
