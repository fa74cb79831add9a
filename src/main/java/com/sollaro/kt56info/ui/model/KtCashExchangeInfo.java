/*
 * Holds one cash exchange entry: an amount as a double, plus status and date-time as unparsed
 * strings, each reachable only through its getter and setter.
 */
package com.sollaro.kt56info.ui.model;

public class KtCashExchangeInfo {

	private double amount;
	private String exchangeStatus;
	private String dateTime;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getExchangeStatus() {
		return exchangeStatus;
	}

	public void setExchangeStatus(String exchangeStatus) {
		this.exchangeStatus = exchangeStatus;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	
}
