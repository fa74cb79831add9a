/*
 * Mutable bean for one waybill: the cargo name, the departure and arrival places, the truck
 * licence number, and the shipper's and driver's names and phones. It holds only string fields
 * with accessors and no logic.
 */
package com.sollaro.kt56info.ui.model;

/**
 * A waybill: cargo name, start and arrival places, truck, shipper and driver.
 */
public class WaybillDetails {
	private String name;
	/**
	 * The underscored field names are repeated in the accessor names, such as getStart_off and
	 * setShipments_name, so renaming a field means renaming its accessors too.
	 */
	private String start_off;
	private String arrive;
	private String licenseNumber;
	private String shipments_name;
	private String shipments_phone;
	private String driver_name;
	private String driver_phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStart_off() {
		return start_off;
	}

	public void setStart_off(String start_off) {
		this.start_off = start_off;
	}

	public String getArrive() {
		return arrive;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getShipments_name() {
		return shipments_name;
	}

	public void setShipments_name(String shipments_name) {
		this.shipments_name = shipments_name;
	}

	public void setShipments_phone(String shipments_phone) {
		this.shipments_phone = shipments_phone;
	}

	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}

	public void setDriver_phone(String driver_phone) {
		this.driver_phone = driver_phone;
	}
}
