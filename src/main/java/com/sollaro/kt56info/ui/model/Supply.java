package com.sollaro.kt56info.ui.model;

/**
 * Supply of goods carried by SupplyInfo.info; UiINeedReceiverDetails sets its status.
 */
public class Supply {
	private String status;

	public void setStatus(String status) {
		this.status = status;
	}
}
