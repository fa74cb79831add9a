package com.sollaro.kt56info.ui.model;

/**
 * The driver's vehicle (BaseApp.vehicle): parsed from the login answer's "vehicle" or set
 * by JaiShiCar after saving the vehicle.
 */
public class VehicleEntity {
	private String code;
	private String licenseNumber;

	public String getCode() {
		return code;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}
}
