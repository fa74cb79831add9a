/*
 * Describes one transit leg of a vehicle between a leaving and an arriving site, with times,
 * contact details and position kept as Strings; Lombok's @Getter and @Setter on each field
 * generate plain accessors at compile time, named after the field, such as getVehicle_code.
 */
package com.sollaro.kt56info.ui.model;

import com.sollaro.kt56info.BaseModel;

import lombok.Getter;
import lombok.Setter;

public class LogisticsTransitOrder extends BaseModel {
	@Getter
	@Setter
	private String vehicle_code;

	@Getter
	@Setter
	private String leave_sites_code;

	@Getter
	@Setter
	private String arrive_sites_code;

	@Getter
	@Setter
	private String code; // 运单号

	@Getter
	@Setter
	private String leave_sites_time;

	@Getter
	@Setter
	private String arrive_sites_time;

	@Getter
	@Setter
	private String license_number; // 车辆牌照

	@Getter
	@Setter
	private String phone; // 联系方式

	/**
	 * Primitive int, so an unset delivery_type reads as 0.
	 */
	@Getter
	@Setter
	private int delivery_type;

	@Getter
	@Setter
	private String id;

	@Getter
	@Setter
	private String travel_position; // 行驶位置

	@Getter
	@Setter
	private String deliver_time; // 转运时间

	@Getter
	@Setter
	private String leaveSitesName; // 出发站点名称

	@Getter
	@Setter
	private String arriveSitesName; // 目的地站点名称
}
