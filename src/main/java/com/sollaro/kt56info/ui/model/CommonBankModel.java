/*
 * Carries one saved bank account as four text fields with plain getters and setters. Because it is
 * Serializable, a whole account can travel as an Intent extra between screens.
 */
package com.sollaro.kt56info.ui.model;

import java.io.Serializable;

/**
 * A saved bank account of the shipper (shipments/shipmentsBankAccountApi). Passed between
 * screens as the Serializable extra "CommonBankModel".
 */
public class CommonBankModel implements Serializable {
	/**
	 * Fixed at 1 so that serialized accounts still match this class; change it only when the field
	 * layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String bankName;
	private String bankAccount;
	private String bankAccountOwner;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankAccountOwner() {
		return bankAccountOwner;
	}

	public void setBankAccountOwner(String bankAccountOwner) {
		this.bankAccountOwner = bankAccountOwner;
	}
}
