/*
 * Holds a car number and a master name as two independent text fields, both null until their
 * setters run.
 */
package com.sollaro.kt56info.ui.model;

public class MineCar {
	private String carNumber;
	private String masterName;
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public String getMasterName() {
		return masterName;
	}
	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}
	
}
