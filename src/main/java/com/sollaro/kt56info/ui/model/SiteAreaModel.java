package com.sollaro.kt56info.ui.model;

/**
 * A pick-up area option of the address editor: its code and name.
 */
public class SiteAreaModel {
	private String code;
	private String locationName;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
}
