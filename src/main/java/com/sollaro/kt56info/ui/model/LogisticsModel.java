package com.sollaro.kt56info.ui.model;

/**
 * A logistics company the shipper saved (shipments/shipmentsSiteApi/pager "list").
 */
public class LogisticsModel {
	private String site_name;

	public String getSite_name() {
		return site_name;
	}

	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}
}
