package com.sollaro.kt56info.ui.model;

/**
 * One bank of the bank list (/paramConfig/bankList "list"): its name and code.
 */
public class BankModel {
	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
